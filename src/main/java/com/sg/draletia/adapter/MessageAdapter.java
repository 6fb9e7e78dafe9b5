/*
 * Renders chat rows in a RecyclerView. Each Message picks one of three row layouts by its type,
 * and each row shows a sender name tinted from a color palette plus either plain text or an image
 * loaded by Glide. getItemViewType passes the message type to onCreateViewHolder, which inflates
 * the matching layout. onBindViewHolder then reads the attached chat model's type to choose a
 * label and to decide whether the message text is shown as text or loaded as an image. One
 * ViewHolder class serves all three layouts because its setters skip any view a layout lacks.
 */
package com.sg.draletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sg.draletia.R;
import com.sg.draletia.models.Message;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    String TAG = "MessageAdapter";
    private List<Message> mMessages;
    private int[] mUsernameColors;
    private Context mContext;

    public MessageAdapter(Context context, List<Message> messages) {
        mContext = context;
        mMessages = messages;
        // The palette is read once here. getUsernameColor indexes it by hash modulo its length, so
        // the resource must hold at least one color.
        mUsernameColors = context.getResources().getIntArray(R.array.username_colors);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view types 0, 1 and 2 map to a layout, so Message.getType must return one of them.
        int layout = -1;
        switch (viewType) {
            case 0:
                layout = R.layout.item_message;
                break;
            case 1:
                layout = R.layout.item_log;
                break;
            case 2:
                layout = R.layout.item_action;
                break;
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = mMessages.get(position);
        holder.setUsername(message.getUsername());

        // The label follows the chat model type, compared without case. Any other type, or no chat
        // model at all, clears the label so a recycled row does not keep an old one.
        if (message.getGoLiveChatModel() != null && message.getGoLiveChatModel().type.equalsIgnoreCase("askMe")) {
            holder.setMessageTypeText(mContext.getString(R.string.asked_for));
        } else if (message.getGoLiveChatModel() != null && message.getGoLiveChatModel().type.equalsIgnoreCase("icon")) {
            holder.setMessageTypeText(mContext.getString(R.string.sent));
        } else {
            holder.setMessageTypeText("");
        }
        // For link, icon and askMe the message text is handed to setSticker as the image source.
        // Any other type, or no chat model, shows the text itself.
        if (message.getGoLiveChatModel() != null && (message.getGoLiveChatModel().type.equalsIgnoreCase("link") || message.getGoLiveChatModel().type.equalsIgnoreCase("icon") || message.getGoLiveChatModel().type.equalsIgnoreCase("askMe")))
            holder.setSticker(message);
        else
            holder.setMessage(message.getMessage());
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mMessages.get(position).getType();
    }

    /**
     * Views that the inflated layout does not contain stay null, which is why every setter checks
     * its view first.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mUsernameView;
        private TextView tvMessageType;
        private TextView tvMessageCaption;
        private TextView mMessageView;
        private ImageView mStickerImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mUsernameView = itemView.findViewById(R.id.username);
            tvMessageType = itemView.findViewById(R.id.tv_message_type);
            tvMessageCaption = itemView.findViewById(R.id.tv_sticker_name);
            mMessageView = itemView.findViewById(R.id.message);
            mStickerImg = itemView.findViewById(R.id.img_sticker);
        }

        public void setUsername(String username) {
            if (null == mUsernameView)
                return;
            mUsernameView.setText(username);
            mUsernameView.setTextColor(getUsernameColor(username));
        }

        public void setMessageTypeText(String messageType) {
            if (null == tvMessageType)
                return;
            tvMessageType.setText(messageType);
        }

        public void setMessage(String message) {
            if (null == mMessageView)
                return;
            mMessageView.setText(message);
            mMessageView.setVisibility(View.VISIBLE);

            // A recycled holder may have shown an image, so the image and caption are hidden here.
            // A layout that has img_sticker must also have tv_sticker_name, because the caption is
            // used without its own check.
            if (mStickerImg != null) {
                mStickerImg.setVisibility(View.GONE);
                tvMessageCaption.setVisibility(View.GONE);
            }
        }

        public void setSticker(Message message) {

            String sticker = message.getMessage();
            String messageType = message.getGoLiveChatModel().type;
            if (null == mStickerImg)
                return;
            Glide.with(mContext).load(sticker).into(mStickerImg);
            mStickerImg.setVisibility(View.VISIBLE);
            // Sizes are dp times screen density. At density 2.0 an icon or askMe image becomes 180
            // by 180 pixels and a link image 80 by 80.
            float px = mContext.getResources().getDisplayMetrics().density;
            if (messageType.equalsIgnoreCase("icon") || messageType.equalsIgnoreCase("askMe")) {
                int dp = (int) (90 * px);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp, dp);
                mStickerImg.setLayoutParams(layoutParams);
                if (messageType.equalsIgnoreCase("askMe") && message.getGoLiveChatModel().messageCaption != null) {
                    tvMessageCaption.setVisibility(View.VISIBLE);
                    tvMessageCaption.setText(message.getGoLiveChatModel().messageCaption);
                } else {
                    tvMessageCaption.setVisibility(View.GONE);
                }
            } else {
                int dp = (int) (40 * px);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp, dp);
                mStickerImg.setLayoutParams(layoutParams);
                tvMessageCaption.setVisibility(View.GONE);
            }
            if (mMessageView != null) {
                mMessageView.setVisibility(View.GONE);
            }
        }

        /**
         * The hash starts at 7 and becomes hash*31 + code point for each character, since (hash <<
         * 5) - hash equals hash*31. For "ab": 7, then 97 + 217 = 314, then 98 + 9734 = 9832, and
         * with five colors the index is 9832 % 5 = 2. Overflow can make the hash negative, so
         * Math.abs keeps the index within 0 to length-1. The same name always gets the same color,
         * and the name must not be null since its length is read.
         */
        private int getUsernameColor(String username) {
            int hash = 7;
            for (int i = 0, len = username.length(); i < len; i++) {
                hash = username.codePointAt(i) + (hash << 5) - hash;
            }
            int index = Math.abs(hash % mUsernameColors.length);
            return mUsernameColors[index];
        }
    }
}
