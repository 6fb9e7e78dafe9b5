/*
 * Stand-in for com.google.android.gms.tasks.OnSuccessListener (Play services tasks), part of the push
 * token stand-in: see com.google.firebase.iid.FirebaseInstanceId.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
