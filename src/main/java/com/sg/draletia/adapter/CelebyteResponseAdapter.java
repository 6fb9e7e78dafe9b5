/*
 * onBindViewHolder draws each entry's title and thumbnail. It sets a click listener that captures
 * that entry, and only a pending entry's tap opens CameraActivity with the entry's id as
 * CELEBYTE_ID. Taps on entries that are not pending do nothing.
 */
package com.sg.draletia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sg.draletia.R;
import com.sg.draletia.activity.camera.CameraActivity;
import com.sg.draletia.databinding.CelebyteResponseItemViewBinding;
import com.sg.draletia.models.CelebyteResponseModel;

import java.util.ArrayList;

/**
 * Grid cells of the accepted celebytes: the video's picture and its text. A tap on a request still
 * waiting opens the camera to answer it with a video.
 */
public class CelebyteResponseAdapter extends RecyclerView.Adapter<CelebyteResponseAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's list is kept without a copy, so changes to it need a notify call to show.
     */
    private final ArrayList<CelebyteResponseModel.CelebyteData> mArrayList;

    public CelebyteResponseAdapter(Context context, ArrayList<CelebyteResponseModel.CelebyteData> arrayList) {
        mContext = context;
        mArrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell view itself.
        CelebyteResponseItemViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.celebyte_response_item_view, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CelebyteResponseModel.CelebyteData data = mArrayList.get(position);
        holder.binding.tvTitle.setText(data.title);
        // ic_sticker shows while the thumbnail loads, or stays if the load fails.
        Glide.with(mContext).load(data.thumbnail).placeholder(R.drawable.ic_sticker).into(holder.binding.ivThumbnail);
        // The listener is replaced on every bind, so a recycled cell always acts on the entry now
        // bound to it.
        holder.itemView.setOnClickListener(v -> {
            if (data.pending) {
                // The id is passed as CELEBYTE_ID; downstream, a set celebyte id is what makes
                // MediaAdapter list only videos.
                mContext.startActivity(new Intent(mContext, CameraActivity.class).putExtra("CELEBYTE_ID", data.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The cell count follows the list's current size.
        return mArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CelebyteResponseItemViewBinding binding;

        ViewHolder(CelebyteResponseItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
