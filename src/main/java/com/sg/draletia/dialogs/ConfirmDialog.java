/*
 * Builds a two-button confirmation dialog entirely in its constructor, so the caller only creates
 * it and calls show(). Which button was tapped reaches the ConfirmDialogCallback together with the
 * flag, letting one callback tell several dialogs apart.
 */
package com.sg.draletia.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sg.draletia.R;
import com.sg.draletia.callbacks.ConfirmDialogCallback;
import com.sg.draletia.databinding.DialogConfirmBinding;

/**
 * Asks the user to confirm an action. Both buttons close the dialog and report to the callback
 * with the caller's flag.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, String message, String negativeText, String positiveText,
                         ConfirmDialogCallback callback, int flag) {
        super(context);
        DialogConfirmBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_confirm, null, false);
        setContentView(binding.getRoot());
        // A transparent window background lets the layout's own shape show, and full width with
        // wrap-content height makes the dialog span the screen horizontally.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.tvMessage.setText(message);
        binding.tvNegative.setText(negativeText);
        binding.tvPositive.setText(positiveText);
        binding.tvNegative.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so a callback that opens another
            // dialog or finishes the screen finds this one already closed.
            dismiss();
            callback.onNegativeClick(flag);
        });
        binding.tvPositive.setOnClickListener(v -> {
            dismiss();
            callback.onPositiveClick(flag);
        });
    }
}
