package com.sg.draletia.utils;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sg.draletia.R;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.apiConnections.RequestGenerator;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.callbacks.PaymentReturnResult;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.databinding.PaymentRoundedBottomSheetBinding;
import com.sg.draletia.models.PackageModel;

import java.util.Locale;

import billing.BillingGateway;

/**
 * Payment sheet: shows what is being paid (a coin package, or the coins a "Celebyte" / "OTO"
 * request costs) and a pay button. Paying goes to the payment gateway (BillingGateway). When the
 * gateway refuses, the result is false. When it accepts, the server credits the coins
 * (purchasePackage), the new balance is stored as WALLET_BALANCE and the result is true. The
 * caller dismisses the sheet.
 */
public class PaymentRoundedBottomSheetDialog extends BottomSheetDialog implements ApiResponseErrorCallback {

    private static final int REQUEST_PURCHASE = 420;

    private final Context context;
    private final PackageModel.Package pkg;
    private final int cost;
    private final PaymentReturnResult paymentReturnResult;
    private final String type;
    private final PaymentRoundedBottomSheetBinding binding;

    /**
     * @param pkg  the package bought, or null to buy the coins of a request of the given type
     * @param cost coins being paid for (the package's coins, or the request's cost)
     */
    public PaymentRoundedBottomSheetDialog(@NonNull Context context, PackageModel.Package pkg, int cost,
                                           PaymentReturnResult paymentReturnResult, String type) {
        super(context);
        this.context = context;
        this.pkg = pkg;
        this.cost = cost;
        this.paymentReturnResult = paymentReturnResult;
        this.type = type;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.payment_rounded_bottom_sheet, null, false);
        setContentView(binding.getRoot());

        if (pkg != null) {
            binding.tvPaymentFor.setText(pkg.planDescription);
            binding.tvAmount.setText(String.format(Locale.US, "$ %.2f", pkg.price));
        } else {
            binding.tvPaymentFor.setText(type);
            binding.tvAmount.setText(context.getString(R.string.wallet_coins, cost));
        }
        binding.tvPay.setOnClickListener(v -> pay());
    }

    private void pay() {
        String what = pkg != null ? pkg.planDescription : type;
        double amount = pkg != null ? pkg.price : cost; // without a package, the coins the request lacks
        if (!BillingGateway.pay(what, amount)) {
            paymentReturnResult.onPaymentResult(false);
            return;
        }
        ApiConstants.API_INTERFACE.purchasePackage(pkg != null ? RequestGenerator.getPurchasePackageObject(pkg.id)
                        : RequestGenerator.getPurchasePackageObject(cost, type))
                .enqueue(new ApiCallBack<>(context, this, REQUEST_PURCHASE, true));
    }

    @Override
    public void getApiResponse(Object response, int requestCode) {
        BaseResponseModel<Integer> model = (BaseResponseModel<Integer>) response;
        if (model.status == 1) {
            MySharedPreference.getInstance().setIntData("WALLET_BALANCE", model.data);
        }
        paymentReturnResult.onPaymentResult(model.status == 1);
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        paymentReturnResult.onPaymentResult(false);
    }
}
