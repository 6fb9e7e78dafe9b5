package com.sg.draletia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the device's network state from ConnectivityManager.
 */
public class InternetConnectivity {

    private static final InternetConnectivity INSTANCE = new InternetConnectivity();

    public static InternetConnectivity getInstance() {
        return INSTANCE;
    }

    /** True when the active network is connected. */
    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
