/*
 * initUi requests the packages. getApiResponse fills the list, or shows a toast and the no-data
 * text. The adapter reports taps back through onPackageClick, implemented here as PackageCallback.
 * That opens a PaymentRoundedBottomSheetDialog whose result callback shows the outcome and closes
 * the same sheet through the paymentSheet field.
 */
package com.sg.draletia.activity.payment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sg.draletia.R;
import com.sg.draletia.adapter.PackagesAdapter;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.callbacks.PackageCallback;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.databinding.ActivityPackagesBinding;
import com.sg.draletia.models.PackageModel;
import com.sg.draletia.utils.PaymentRoundedBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin packages on sale. Tapping a price opens the payment sheet for that package.
 */
public class PackagesActivity extends BaseActivity implements ApiResponseErrorCallback, PackageCallback {

    /**
     * Tag that ApiCallBack returns with the package answer, matched in getApiResponse.
     */
    private static final int REQUEST_PACKAGES = 412;

    private ActivityPackagesBinding binding;
    /**
     * Kept as a field so the sheet's own result callback can reach and dismiss it. Each tap
     * replaces it with a new sheet.
     */
    private PaymentRoundedBottomSheetDialog paymentSheet;

    @Override
    protected int getLayoutById() {
        return R.layout.activity_packages;
    }

    @Override
    protected void initUi() {
        binding = (ActivityPackagesBinding) viewBaseBinding;
        binding.actionBar.tvTitle.setText(getString(R.string.coin_packages));
        binding.actionBar.ivBack.setOnClickListener(v -> finish());
        binding.rvPackages.setLayoutManager(new LinearLayoutManager(this));
        // The true flag covers the screen with a spinner until the packages or an error arrive.
        ApiConstants.API_INTERFACE.getPackages().enqueue(new ApiCallBack<>(this, this, REQUEST_PACKAGES, true));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getApiResponse(Object response, int requestCode) {
        if (requestCode == REQUEST_PACKAGES) {
            BaseResponseModel<?> model = (BaseResponseModel<?>) response;
            List<PackageModel.Package> list = new ArrayList<>();
            // Any other case, including status 1 with null data, goes to the else branch and
            // toasts errorMsg.
            if (model.status == 1 && model.data != null) {
                list.addAll((List<PackageModel.Package>) model.data);
            } else {
                showToast(model.errorMsg);
            }
            binding.tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            // The activity is passed twice: once as the Context and once as the PackageCallback
            // that receives taps.
            binding.rvPackages.setAdapter(new PackagesAdapter(this, list, this));
        }
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        // Any adapter set by an earlier load stays in place; only the no-data text and a toast
        // appear.
        binding.tvNoData.setVisibility(View.VISIBLE);
        showToast(throwable.getMessage());
    }

    @Override
    public void onPackageClick(int position, PackageModel.Package pkg) {
        // The lambda reads paymentSheet when the result comes in, so it dismisses the most
        // recently opened sheet. true shows payment_successful and false shows please_try_again,
        // and the sheet closes in both cases.
        paymentSheet = new PaymentRoundedBottomSheetDialog(this, pkg, pkg.coins, isSuccess -> {
            showToast(getString(isSuccess ? R.string.payment_successful : R.string.please_try_again));
            paymentSheet.dismiss();
        }, "Package");
        paymentSheet.show();
    }
}
