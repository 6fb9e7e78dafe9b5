/*
 * Lists subscription plans. Each row shows a name, a short description, a price and coin details
 * parsed from text in parentheses, a check mark from the plan's isSelected flag, and a "popular"
 * highlight on the second row. Taps on the card or on the check icon send the position and plan to
 * a PackageCallback. The adapter does not change isSelected itself, so the callback must update
 * the plans and notify the adapter for the tick to move.
 */
package com.sg.draletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.draletia.R;
import com.sg.draletia.callbacks.PackageCallback;
import com.sg.draletia.databinding.SubscriptionListItemBinding;
import com.sg.draletia.models.PackageModel;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {

    private List<PackageModel.Package> list;
    private Context context;
    private PackageCallback callback;
    private int selectedPosition = -1;

    public SubscriptionAdapter(Context context, ArrayList<PackageModel.Package> list, PackageCallback callback) {
        this.list = list;
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SubscriptionListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.
                        from(parent.getContext()),
                R.layout.subscription_list_item, parent, false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PackageModel.Package pkg = list.get(position);
        // packageName must not be null. With "Gold (Monthly)" the shown name is "Gold ", keeping
        // the space before the parenthesis.
        if (pkg.packageName.contains("(")){
            // Show only the part of the name before the parenthesis
            holder.binding.tvCoins.setText(String.format("%s", pkg.packageName.split("\\(")[0]));
        }else {
            holder.binding.tvCoins.setText(String.format("%s", pkg.packageName));
        }

        // The description is cut the same way: "Weekly plan (100 coins)" shows "Weekly plan ".
        // Text with no "(" is shown whole, and a null description shows an empty string.
        String desc = pkg.planDescription == null ? "" : pkg.planDescription.split("\\(")[0];
        holder.binding.tvPlanDesc.setText(String.format("%s", desc));
        holder.binding.tvActualAmount.setText(String.format("%s", pkg.price));
        // This takes the text between the parentheses, so "30 days (500 coins)" gives "500 coins".
        // A planDescription without "(" and ")" shows nothing here.
        holder.binding.tvCoinsDesc.setText(String.format("%s", pkg.planDescription == null || !pkg.planDescription.contains("(") || !pkg.planDescription.contains(")") ? "" : pkg.planDescription.substring( pkg.planDescription.indexOf("(") + 1, pkg.planDescription.indexOf(")"))));
        // The highlight is tied to row index 1, the second item, whatever plan sits there. Both
        // branches reset the background and the label because holders are recycled, and INVISIBLE
        // keeps the label's space in the layout.
        if (position == 1){
            holder.binding.rlCustomer.setBackground(ContextCompat.getDrawable(context,R.drawable.rounded_blue_border_white_bg));
            holder.binding.tvPopular.setVisibility(View.VISIBLE);
        }else {
            holder.binding.rlCustomer.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_gray_border_white_bg));
            holder.binding.tvPopular.setVisibility(View.INVISIBLE);
        }

        // The tick drawable follows isSelected and is set in both cases, so a recycled holder
        // never keeps the previous row's tick.
        if(pkg.isSelected){
            holder.binding.ivCheckSubscription
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circular_tick_blue));
        }else{
            holder.binding.ivCheckSubscription
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circular_tick_gray));
        }

        // The card and the tick report the same position and plan, so both lead to the same
        // handling.
        holder.binding.cvSubscriptionPlan.setOnClickListener(v -> callback.onPackageClick(position,pkg));
        holder.binding.ivCheckSubscription.setOnClickListener(v -> callback.onPackageClick(position,pkg));

    }

    private String getColoredText(String s) {
        return "<font color='#FB6D3A'><b>" + s + "</b></font>";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SubscriptionListItemBinding binding;

        public ViewHolder(SubscriptionListItemBinding mBinding) {
            super(mBinding.getRoot());
            this.binding = mBinding;
        }
    }
}
