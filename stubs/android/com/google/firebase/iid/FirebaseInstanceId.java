/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (push token): the real one needs a Firebase
 * project, Play services and the network. This one makes a random token locally, once per process,
 * shaped like a real one ("<instance id>:<secret>").
 */
package com.google.firebase.iid;

import android.util.Base64;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;

    private final String mToken;

    private FirebaseInstanceId() {
        mToken = random(16) + ":" + random(105);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) sInstance = new FirebaseInstanceId();
        return sInstance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<InstanceIdResult>(() -> mToken);
    }

    private static String random(int bytes) {
        byte[] data = new byte[bytes];
        new SecureRandom().nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
