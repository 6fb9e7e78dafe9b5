/*
 * Stand-in for com.google.android.gms.tasks.Task (Play services tasks), part of the push token
 * stand-in: see com.google.firebase.iid.FirebaseInstanceId. A task here is already complete.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult mResult;

    /** A task completed with result. */
    public Task(TResult result) {
        mResult = result;
    }

    /** Delivers the result on the main thread unless the activity is destroyed by then. */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isDestroyed()) listener.onSuccess(mResult);
        });
        return this;
    }
}
