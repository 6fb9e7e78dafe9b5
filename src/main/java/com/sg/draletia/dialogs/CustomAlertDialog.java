/*
 * Builds a single-button alert in its constructor; the caller shows it and learns through
 * ConfirmDialogCallback when the user acknowledged it. Only onPositiveClick is ever called from
 * here, with the flag the caller passed in.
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
import com.sg.draletia.databinding.DialogCustomAlertBinding;

/**
 * An alert with a title, a message and one OK button. It cannot be dismissed otherwise; OK closes
 * it and reports onPositiveClick(flag).
 */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, String message, String title, ConfirmDialogCallback callback, int flag) {
        super(context);
        DialogCustomAlertBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_custom_alert, null, false);
        setContentView(binding.getRoot());
        setCancelable(false);
        if (getWindow() != null) {
            // Same window setup as ConfirmDialog: transparent background and full width, height
            // following the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.tvTitle.setText(title);
        binding.tvMessage.setText(message);
        binding.tvOk.setOnClickListener(v -> {
            // Dismissed before reporting, so a callback that opens another dialog does so after
            // this one has closed.
            dismiss();
            callback.onPositiveClick(flag);
        });
    }
}
