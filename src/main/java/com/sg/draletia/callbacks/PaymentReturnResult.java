package com.sg.draletia.callbacks;

/**
 * Outcome of PaymentRoundedBottomSheetDialog: true once the payment went through and the coins
 * were credited, false otherwise.
 */
public interface PaymentReturnResult {
    void onPaymentResult(boolean isSuccess);
}
