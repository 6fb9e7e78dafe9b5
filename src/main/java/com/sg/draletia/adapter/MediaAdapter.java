/*
 * The constructor runs loadMedia at once, on the caller's thread. loadMedia reads MediaStore into
 * MediaModel entries that hold a content URI and a media type. Binding draws each thumbnail, a
 * video badge and the selection overlay. A tap moves selectedPosition, redraws the old and new
 * cells and passes the item to MediaCallback.onPictureClick.
 */
package com.sg.draletia.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sg.draletia.R;
import com.sg.draletia.callbacks.MediaCallback;
import com.sg.draletia.databinding.MediaItemViewBinding;
import com.sg.draletia.models.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The device gallery from MediaStore, newest first: images and videos, or only videos when a
 * celebyte is being answered (celebyteId set). A tap marks the item and reports it.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    private final Context mContext;
    private final MediaCallback callback;
    private final List<MediaModel> mediaList;
    /**
     * NO_POSITION means nothing is selected yet, so no overlay shows until the first tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public MediaAdapter(Context context, MediaCallback callback, String celebyteId) {
        mContext = context;
        this.callback = callback;
        // A null celebyteId means the images are included; any id limits the gallery to videos.
        mediaList = loadMedia(context, celebyteId == null);
    }

    private static List<MediaModel> loadMedia(Context context, boolean withImages) {
        List<MediaModel> list = new ArrayList<>();
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE;
        // The filter is built from MediaStore's own type constants: image OR video when withImages
        // is true, video only otherwise.
        String selection = withImages
                ? type + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + type + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : type + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        // Only the id and the type are read, which is all that is needed to build each content
        // URI.
        String[] projection = {MediaStore.Files.FileColumns._ID, type};
        // try-with-resources closes the cursor on every path, and DATE_ADDED DESC puts the newest
        // items first.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            // A null cursor from the resolver gives an empty gallery instead of an exception.
            if (cursor == null) {
                return list;
            }
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            int typeColumn = cursor.getColumnIndexOrThrow(type);
            while (cursor.moveToNext()) {
                int mediaType = cursor.getInt(typeColumn);
                // Videos get a Video URI and every other type an Images URI; id 42, for example,
                // becomes the chosen base with /42 appended.
                Uri base = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Rows are added one at a time, so a failure mid-loop still returns the rows
                // already read.
                list.add(new MediaModel(ContentUris.withAppendedId(base, cursor.getLong(idColumn)), mediaType));
            }
        } catch (RuntimeException ignored) {
            // no readable media store: an empty gallery
        }
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MediaItemViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.media_item_view, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaModel model = mediaList.get(position);
        // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image loads.
        Glide.with(mContext).load(model.mediaUri).thumbnail(0.1f).into(holder.binding.ivMedia);
        holder.binding.ivVideoIcon.setVisibility(
                model.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? View.VISIBLE : View.GONE);
        // The overlay follows selectedPosition, so cells recycled into another position lose or
        // gain it when rebound.
        holder.binding.viewSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.binding.getRoot().setOnClickListener(v -> {
            int previous = selectedPosition;
            // getAdapterPosition is read at tap time rather than using the bound position, which
            // may be stale.
            selectedPosition = holder.getAdapterPosition();
            // Example: with 2 selected, a tap on 5 redraws cell 2 without the overlay and cell 5
            // with it; on the first tap there is no earlier cell to redraw.
            if (previous != RecyclerView.NO_POSITION) {
                notifyItemChanged(previous);
            }
            notifyItemChanged(selectedPosition);
            // Tapping the already-selected cell redraws it and reports the same item again.
            callback.onPictureClick(mediaList.get(selectedPosition));
        });
    }

    @Override
    public int getItemCount() {
        // The list is fixed once loaded, so the count never changes for this adapter.
        return mediaList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final MediaItemViewBinding binding;

        ViewHolder(MediaItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
