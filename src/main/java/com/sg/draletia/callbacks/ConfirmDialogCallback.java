package com.sg.draletia.callbacks;

/**
 * Answer of a ConfirmDialog or CustomAlertDialog. The flag is the one the caller gave the dialog.
 */
public interface ConfirmDialogCallback {
    void onPositiveClick(int flag);

    void onNegativeClick(int flag);
}
