/*
 * Stand-in for com.facebook.FacebookSdk: the real SDK needs an app id and calls Facebook's servers at
 * start-up, which this network forbids. The app only asks it for the application context, which the
 * Application hands over through sdkInitialize.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context sApplicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (sApplicationContext == null) {
            throw new IllegalStateException(
                    "The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return sApplicationContext;
    }
}
