/*
 * Lists wallet transactions. Each row shows tField, a joining word and a formatted creation date,
 * then a signed coin amount colored by direction, then the transaction id. txnAction, compared
 * without case, picks the direction: "credit" and "refund" add coins in green with the on string,
 * and anything else subtracts coins in pink with the buy_on string. Rows use data binding, and
 * each holder keeps its binding.
 */
package com.sg.draletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sg.draletia.R;
import com.sg.draletia.databinding.TransactionItemViewBinding;
import com.sg.draletia.models.OrderHistoryModel;
import com.sg.draletia.utils.Utils;

import java.util.ArrayList;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.ViewHolder> {
    private ArrayList<OrderHistoryModel.TransactionModel> mArrayList = new ArrayList<>();
    private Context mContext;

    public TransactionsAdapter(Context context, ArrayList<OrderHistoryModel.TransactionModel> arrayList) {
        mContext = context;
        mArrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TransactionItemViewBinding binding = DataBindingUtil.inflate(LayoutInflater.
                        from(parent.getContext()),
                R.layout.transaction_item_view,
                parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderHistoryModel.TransactionModel orderModel = mArrayList.get(position);

        // txnAction must not be null, since equalsIgnoreCase is called on it. The text keeps
        // txnAction as stored, so with coin 50 a credit reads "credit:   + 50 " followed by the
        // coins string.
        if (orderModel.txnAction.equalsIgnoreCase("credit")) {
            holder.binding.dateTimeOrder.setText(String.format("%s %s %s", orderModel.tField, mContext.getString(R.string.on), Utils.getTransactionDateFormat(orderModel.createdAt)));
            holder.binding.detailOrder.setText(String.format("%s:   + %s %s", orderModel.txnAction, orderModel.coin, mContext.getString(R.string.coins)));
            holder.binding.detailOrder.setTextColor(ContextCompat.getColor(mContext, R.color.green_medal));
        } else if (orderModel.txnAction.equalsIgnoreCase("refund")) {
            holder.binding.dateTimeOrder.setText(String.format("%s %s %s", orderModel.tField, mContext.getString(R.string.on), Utils.getTransactionDateFormat(orderModel.createdAt)));
            holder.binding.detailOrder.setText(String.format("%s:   + %s %s", orderModel.txnAction, orderModel.coin, mContext.getString(R.string.coins)));
            holder.binding.detailOrder.setTextColor(ContextCompat.getColor(mContext, R.color.green_medal));
        } else {
            holder.binding.dateTimeOrder.setText(String.format("%s %s %s", orderModel.tField, mContext.getString(R.string.buy_on), Utils.getTransactionDateFormat(orderModel.createdAt)));
            holder.binding.detailOrder.setText(String.format("%s:   - %s %s", orderModel.txnAction, orderModel.coin, mContext.getString(R.string.coins)));
            holder.binding.detailOrder.setTextColor(ContextCompat.getColor(mContext, R.color.pink_medal));
        }

        // The id line is set outside the branches, so it looks the same for every action.
        holder.binding.detailOrderId.setText(String.format("%s: %s", mContext.getString(R.string.txn_id), orderModel.id));
    }

    /**
     * Loads the image address into the view through Glide, using the adapter's context.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        Glide.with(mContext).load(imageUrl).into(imageView);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TransactionItemViewBinding binding;

        public ViewHolder(@NonNull TransactionItemViewBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
