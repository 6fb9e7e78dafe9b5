/*
 * initUi casts the shared viewBaseBinding to this screen's binding and wires the buttons. Each
 * onResume first paints the stored WALLET_BALANCE, then asks WalletCoinBalance for a fresh count
 * and queues the transaction request. The answer to that request comes back through getApiResponse
 * or getApiError, tagged with REQUEST_TRANSACTIONS, and rebuilds the list.
 */
package com.sg.draletia.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sg.draletia.R;
import com.sg.draletia.activity.payment.PackagesActivity;
import com.sg.draletia.adapter.TransactionsAdapter;
import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.baseClasses.BaseResponseModel;
import com.sg.draletia.baseClasses.WalletCoinBalance;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.databinding.ActivityAccountBalanceBinding;
import com.sg.draletia.models.OrderHistoryModel;
import com.sg.draletia.utils.MySharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet: the coin balance from the server and the transaction history; buy coins opens the
 * packages. Both are reloaded whenever the screen comes back (e.g. after a purchase).
 */
public class AccountBalanceActivity extends BaseActivity implements ApiResponseErrorCallback {

    /**
     * Tag that ApiCallBack passes back with the transaction answer, so getApiResponse can tell it
     * apart from any other request.
     */
    private static final int REQUEST_TRANSACTIONS = 411;

    private ActivityAccountBalanceBinding binding;

    @Override
    protected int getLayoutById() {
        return R.layout.activity_account_balance;
    }

    @Override
    protected void initUi() {
        // The cast holds only while viewBaseBinding is inflated from activity_account_balance,
        // because data binding names the generated class after the layout.
        binding = (ActivityAccountBalanceBinding) viewBaseBinding;
        binding.actionBar.tvTitle.setText(getString(R.string.account_balance));
        binding.actionBar.ivBack.setOnClickListener(v -> finish());
        binding.rvTransactions.setLayoutManager(new LinearLayoutManager(this));
        binding.tvBuyCoins.setOnClickListener(v -> startActivity(new Intent(this, PackagesActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached value fills the label at once, so it is not blank while the server call is
        // still running.
        showBalance(MySharedPreference.getInstance().getIntData("WALLET_BALANCE"));
        // showBalance is passed as the callback, so the same label is overwritten when the fresh
        // count arrives.
        new WalletCoinBalance(this, this::showBalance).execute();
        // The false flag means ApiCallBack shows no spinner dialog, so returning to this screen is
        // not covered by one each time.
        ApiConstants.API_INTERFACE.getTransactions().enqueue(new ApiCallBack<>(this, this, REQUEST_TRANSACTIONS, false));
    }

    private void showBalance(int coins) {
        // The wallet_coins string gets the count as its format argument; for example, 25 fills its
        // placeholder with 25.
        binding.tvBalance.setText(getString(R.string.wallet_coins, coins));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getApiResponse(Object response, int requestCode) {
        if (requestCode == REQUEST_TRANSACTIONS) {
            BaseResponseModel<?> model = (BaseResponseModel<?>) response;
            ArrayList<OrderHistoryModel.TransactionModel> list = new ArrayList<>();
            // Only status 1 with non-null data counts as a list. Any other status or null data
            // leaves the list empty, which shows the no-data text and an empty adapter.
            if (model.status == 1 && model.data != null) {
                // This cast is unchecked, so elements of the wrong type would only fail later,
                // when the adapter reads them.
                list.addAll((List<OrderHistoryModel.TransactionModel>) model.data);
            }
            binding.tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            // A new adapter is set on each answer, so the rows from the previous resume are
            // replaced rather than added to.
            binding.rvTransactions.setAdapter(new TransactionsAdapter(this, list));
        }
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        // On failure any adapter set by an earlier load stays in place; only the no-data text and
        // the toast change.
        binding.tvNoData.setVisibility(View.VISIBLE);
        showToast(throwable.getMessage());
    }
}
