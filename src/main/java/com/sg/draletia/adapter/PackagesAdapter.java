/*
 * Lists purchasable coin packages. Each row shows the plan description with its coin count and a
 * price, and a tap on the price passes the package and its position to a PackageCallback. Rows are
 * inflated through data binding, and the holder keeps that binding for onBindViewHolder.
 */
package com.sg.draletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.draletia.R;
import com.sg.draletia.callbacks.PackageCallback;
import com.sg.draletia.databinding.PackageListItemBinding;
import com.sg.draletia.models.PackageModel;

import java.util.List;

public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.ViewHolder> {

    private List<PackageModel.Package> list;
    private Context context;
    private PackageCallback callback;

    public PackagesAdapter(Context context, List<PackageModel.Package> list, PackageCallback callback) {
        this.list = list;
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PackageListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.
                        from(parent.getContext()),
                R.layout.package_list_item, parent, false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PackageModel.Package pkg = list.get(position);
        // The coin text spans two lines, split by the newline in the format string: the plan and
        // its coin amount.
        holder.binding.tvCoins.setText(String.format("%s\n%s %s", pkg.planDescription, pkg.coins,context.getString(R.string.coins)));
        // "%s" turns the price into text the way String.valueOf does, so a null price would show
        // as "null".
        holder.binding.tvPrice.setText(String.format("%s", pkg.price));

        // Only the price view is clickable; a tap elsewhere on the row does nothing here.
        holder.binding.tvPrice.setOnClickListener(v -> callback.onPackageClick(position,pkg));

    }

    private String getColoredText(String s) {
        // Wraps the text in HTML font and bold tags with a fixed orange color. The result renders
        // as styled text only after it is parsed as HTML.
        return "<font color='#FB6D3A'><b>" + s + "</b></font>";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private PackageListItemBinding binding;

        public ViewHolder(PackageListItemBinding mBinding) {
            super(mBinding.getRoot());
            this.binding = mBinding;
        }
    }
}
