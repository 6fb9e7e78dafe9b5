/*
 * Shows report reasons as rows whose check box mirrors each ReportModel's isSelected flag, and
 * passes a row tap to a SelectionCallback. The adapter never changes isSelected itself. The
 * callback has to update the model and notify the adapter before the check box changes.
 */
package com.sg.draletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.draletia.R;
import com.sg.draletia.callbacks.SelectionCallback;
import com.sg.draletia.databinding.SelectionAdapterBinding;
import com.sg.draletia.models.ReportModel;

import java.util.ArrayList;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.ViewHolder> {

    private ArrayList<ReportModel> list;
    private Context context;
    private SelectionCallback selectionCallback;

    public SelectionAdapter(Context context, ArrayList<ReportModel> list, SelectionCallback selectionCallback) {
        this.list = list;
        this.context = context;
        this.selectionCallback = selectionCallback;
    }

    @NonNull
    @Override
    public SelectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectionAdapterBinding binding = DataBindingUtil.inflate(LayoutInflater.
                        from(parent.getContext()),
                R.layout.selection_adapter, parent, false);
        return new SelectionAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionAdapter.ViewHolder holder, int position) {
        ReportModel  model  = list.get(position);
        holder.binding.tvTagName.setText(model.reportReason);
        // Both states are set explicitly because holders are recycled. Setting only the checked
        // case would leave a ticked box on a reused row for an unselected reason.
        if(model.isSelected){
            holder.binding.checkBox.setChecked(true);
        }else {
            holder.binding.checkBox.setChecked(false);
        }

       // The whole rlTag row triggers the callback, not the check box alone. It passes the model
       // and the position it had when the row was bound.
       holder.binding.rlTag.setOnClickListener(v -> selectionCallback.setItemSelection(model,position));


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SelectionAdapterBinding binding;

        public ViewHolder(@NonNull SelectionAdapterBinding mBinding) {
            super(mBinding.getRoot());
            this.binding = mBinding;
        }
    }



}
