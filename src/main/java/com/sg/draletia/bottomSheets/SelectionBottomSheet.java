/*
 * Shows a one-pick list in a bottom sheet. onCreateView reads the list and its type from the
 * arguments and fills a RecyclerView through SelectionAdapter with this sheet as the callback;
 * setItemSelection, reached from the adapter, rewrites the selection flags, reports and closes.
 * The list given to the adapter is the same object whose flags change and that reaches the
 * listener.
 */
package com.sg.draletia.bottomSheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sg.draletia.R;
import com.sg.draletia.adapter.SelectionAdapter;
import com.sg.draletia.callbacks.SelectionCallback;
import com.sg.draletia.databinding.SelectionBottomSheetBinding;
import com.sg.draletia.models.ReportModel;

import java.util.ArrayList;

/**
 * Lets the user pick one of the labels passed as the "models" argument (ArrayList of
 * ReportModel). The "type" argument names the list ("CATEGORIES"). A tap marks that label as the
 * only selected one, hands the whole list to the ItemClickListener and closes the sheet.
 */
public class SelectionBottomSheet extends BottomSheetDialogFragment implements SelectionCallback {

    public interface ItemClickListener {
        void onItemClick(ArrayList<ReportModel> tagModels);
    }

    private ItemClickListener listener;
    private ArrayList<ReportModel> models = new ArrayList<>();

    public SelectionBottomSheet() {
    }

    public SelectionBottomSheet(ItemClickListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SelectionBottomSheetBinding binding = DataBindingUtil.inflate(inflater, R.layout.selection_bottom_sheet, container, false);
        // When Android recreates the fragment it uses the empty constructor, so the listener from
        // the other constructor is gone; the hosting activity is used if it implements
        // ItemClickListener, otherwise a tap only closes the sheet.
        if (listener == null && getActivity() instanceof ItemClickListener) {
            listener = (ItemClickListener) getActivity();
        }
        // Without a "models" argument the list stays empty and the sheet shows no rows.
        if (getArguments() != null && getArguments().getSerializable("models") != null) {
            models = (ArrayList<ReportModel>) getArguments().getSerializable("models");
        }
        String type = getArguments() == null ? null : getArguments().getString("type");
        binding.tvTitle.setText("CATEGORIES".equals(type) ? getString(R.string.select_category) : "");
        binding.rvSelection.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSelection.setAdapter(new SelectionAdapter(getContext(), models, this));
        return binding.getRoot();
    }

    @Override
    public void setItemSelection(ReportModel model, int position) {
        // Compares references, not contents, so only the tapped object ends selected even if
        // another row carries the same label; the position argument plays no part.
        for (ReportModel item : models) {
            item.isSelected = item == model;
        }
        if (listener != null) {
            listener.onItemClick(models);
        }
        dismiss();
    }
}
