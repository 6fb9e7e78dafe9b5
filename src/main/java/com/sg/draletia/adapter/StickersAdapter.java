/*
 * Shows stickers in one of two row styles, chosen by the optional calledFrom string given at
 * construction. "emoticons", in any case, uses the emoticon layout; anything else, including null,
 * uses the sticker layout with a price and an optional caption. onCreateViewHolder and
 * onBindViewHolder repeat the same calledFrom test and must agree, because each ViewHolder fills
 * only the binding for the layout it was built with. Images load through Glide from each sticker's
 * sticker field, and a tap reports the sticker and its position to a StickerSelectionCallback.
 */
package com.sg.draletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sg.draletia.R;
import com.sg.draletia.callbacks.StickerSelectionCallback;
import com.sg.draletia.databinding.EmoticonListItemsBinding;
import com.sg.draletia.databinding.StickerListItemsBinding;
import com.sg.draletia.models.StickersModel;
import com.sg.draletia.utils.MySharedPreference;

import java.util.ArrayList;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder> {
    private ArrayList<StickersModel.Sticker> mArrayList = new ArrayList<>();
    private Context mContext;
    private StickerSelectionCallback callback;
    private String calledFrom;

    /**
     * Instantiates a new stickers adapter.
     *
     * @param context   the context
     * @param arrayList the array list
     * @param callback  the sticker click callback
     */
    public StickersAdapter(Context context, ArrayList<StickersModel.Sticker> arrayList, StickerSelectionCallback callback) {
        // Without calledFrom the field stays null, so an adapter built this way always uses the
        // sticker layout.
        mContext = context;
        mArrayList = arrayList;
        this.callback = callback;
    }

    public StickersAdapter(Context context, ArrayList<StickersModel.Sticker> arrayList, StickerSelectionCallback callback,String calledFrom) {
        mContext = context;
        mArrayList = arrayList;
        this.callback = callback;
        this.calledFrom = calledFrom;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // calledFrom is set only in a constructor, so every holder one adapter creates uses the
        // same layout.
        if(calledFrom!=null && calledFrom.equalsIgnoreCase("emoticons")){
            EmoticonListItemsBinding binding = DataBindingUtil.inflate(LayoutInflater.
                            from(parent.getContext()),
                    R.layout.emoticon_list_items,
                    parent, false);

            return new ViewHolder(binding);
        }else{
            StickerListItemsBinding binding = DataBindingUtil.inflate(LayoutInflater.
                            from(parent.getContext()),
                    R.layout.sticker_list_items,
                    parent, false);
            return new ViewHolder(binding);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        StickersModel.Sticker sticker = mArrayList.get(position);
        if(calledFrom!=null && calledFrom.equalsIgnoreCase("emoticons")){
            Glide.with(mContext).load(sticker.sticker).into(holder.emoticonBinding.imgEmoticon);
            holder.emoticonBinding.llEmoticon.setOnClickListener(view -> {
                callback.onStickerClick(position, sticker);
            });
        }else{
            // The stored USER_ROLE is compared without case, and for "CELEBRITY" the details block
            // is hidden. The call needs a non-null value to be stored under that key.
            if(MySharedPreference.getInstance().getStringData("USER_ROLE").equalsIgnoreCase("CELEBRITY")){
                holder.binding.linStickerDetails.setVisibility(View.GONE);
            }
            // The numeric price is turned into text with String.valueOf.
            holder.binding.tvCoinsCount.setText(String.valueOf(sticker.price));
            Glide.with(mContext).load(sticker.sticker).into(holder.binding.imgSticker);
            // A caption is shown only for stickers in the "askme" category that have a non-empty
            // caption, so a recycled holder does not keep an old one.
            holder.binding.linStickerName.setVisibility(View.GONE);
            if(sticker.category!=null && sticker.category.equalsIgnoreCase("askme")){
                if(sticker.caption != null && !sticker.caption.isEmpty()) {
                    holder.binding.linStickerName.setVisibility(View.VISIBLE);
                    holder.binding.tvStickerName.setText(String.valueOf(sticker.caption));
                }

            }

            // The listener captures the position and sticker when bound, replacing any listener
            // left from the holder's previous row.
            holder.binding.llSticker.setOnClickListener(view -> {
                callback.onStickerClick(position, sticker);
            });
        }


    }

    private void loadImage(ImageView imageView, String imageUrl) {
        Glide.with(mContext).load(imageUrl).into(imageView);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Exactly one of the two bindings is set, matching the constructor used, and the other stays
     * null. Code must read the binding chosen by the same calledFrom test.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private StickerListItemsBinding binding;
        private EmoticonListItemsBinding emoticonBinding;

        public ViewHolder(@NonNull StickerListItemsBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        public ViewHolder(@NonNull EmoticonListItemsBinding binding) {
            super(binding.getRoot());
            emoticonBinding = binding;
        }
    }
}
