package com.sg.draletia.baseClasses;

import android.content.Context;

import com.sg.draletia.apiConnections.ApiCallBack;
import com.sg.draletia.apiConnections.ApiResponseErrorCallback;
import com.sg.draletia.constants.ApiConstants;
import com.sg.draletia.utils.MySharedPreference;

/**
 * Asks the server for the session user's wallet coins, stores them as "WALLET_BALANCE" and hands
 * them to the callback on the main thread. When the request fails, the callback gets the balance
 * stored before.
 */
public class WalletCoinBalance implements ApiResponseErrorCallback {
    private static final int REQUEST_WALLET_BALANCE = 410;

    public interface Callback {
        void onWalletBalance(int walletCoinBalance);
    }

    private final Context context;
    private final Callback callback;

    public WalletCoinBalance(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void execute() {
        ApiConstants.API_INTERFACE.getWalletBalance()
                .enqueue(new ApiCallBack<>(context, this, REQUEST_WALLET_BALANCE, false));
    }

    @Override
    public void getApiResponse(Object response, int requestCode) {
        BaseResponseModel<Integer> model = (BaseResponseModel<Integer>) response;
        if (model.status == 1) {
            MySharedPreference.getInstance().setIntData("WALLET_BALANCE", model.data);
        }
        deliver();
    }

    @Override
    public void getApiError(Throwable throwable, int requestCode) {
        deliver();
    }

    private void deliver() {
        callback.onWalletBalance(MySharedPreference.getInstance().getIntData("WALLET_BALANCE"));
    }
}
