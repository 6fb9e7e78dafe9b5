/*
 * Shows a list of plain strings as tappable cards and reports the tapped string and its position
 * to a MessageCallback. Each row is inflated through data binding. The holder keeps that binding
 * so onBindViewHolder can set text and click handling without looking views up.
 */
package com.sg.draletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.draletia.R;
import com.sg.draletia.callbacks.MessageCallback;
import com.sg.draletia.databinding.MessageItemViewBinding;

import java.util.ArrayList;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {
    private ArrayList<String> mArrayList = new ArrayList<>();
    private Context mContext;
    private MessageCallback callback;

    /**
     * Instantiates a new messages adapter.
     *
     * @param context   the context
     * @param arrayList the array list
     * @param callback  the message click callback
     */
    public MessagesAdapter(Context context, ArrayList<String> arrayList , MessageCallback callback) {
        mContext = context;
        // The caller's list replaces the empty default and is kept as given. Later edits to it
        // reach the adapter once the caller notifies it.
        mArrayList = arrayList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MessageItemViewBinding binding = DataBindingUtil.inflate(LayoutInflater.
                        from(parent.getContext()),
                R.layout.message_item_view,
                parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String message = mArrayList.get(position);
        holder.binding.tvMessage.setText(message);

        // The listener captures the position and text when the card is bound. A new listener
        // replaces the old one each time a recycled card is bound again.
        holder.binding.cvMessage.setOnClickListener(view -> {
            callback.onMessageClick(position,message);
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MessageItemViewBinding binding;

        public ViewHolder(@NonNull MessageItemViewBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
