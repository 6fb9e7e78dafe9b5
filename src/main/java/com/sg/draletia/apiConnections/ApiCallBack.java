package com.sg.draletia.apiConnections;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a successful body to getApiResponse and a failure (network error,
 * HTTP error or empty body) to getApiError, both tagged with the caller's request code. With
 * showProgress a spinner dialog covers the screen until the answer arrives.
 */
public class ApiCallBack<T> implements Callback<T> {
    private final ApiResponseErrorCallback callback;
    private final int requestCode;
    private Dialog progressDialog;

    public ApiCallBack(Context context, ApiResponseErrorCallback callback, int requestCode, boolean showProgress) {
        this.callback = callback;
        this.requestCode = requestCode;
        if (showProgress && context instanceof Activity) {
            progressDialog = new Dialog(context);
            progressDialog.setContentView(new ProgressBar(context));
            progressDialog.setCancelable(false);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.show();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dismissProgress();
        if (response.isSuccessful() && response.body() != null) {
            callback.getApiResponse(response.body(), requestCode);
        } else {
            callback.getApiError(new Exception(errorMessage(response)), requestCode);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissProgress();
        callback.getApiError(t, requestCode);
    }

    /** The errorMsg of a JSON error body when there is one, else "HTTP <code> <message>". */
    private String errorMessage(Response<T> response) {
        try {
            if (response.errorBody() != null) {
                JsonElement json = JsonParser.parseString(response.errorBody().string());
                if (json.isJsonObject() && json.getAsJsonObject().has("errorMsg")
                        && !json.getAsJsonObject().get("errorMsg").isJsonNull()) {
                    return json.getAsJsonObject().get("errorMsg").getAsString();
                }
            }
        } catch (Exception ignored) {
            // not JSON: fall back to the status line
        }
        return ("HTTP " + response.code() + " " + response.message()).trim();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
