package com.sg.draletia;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.sg.draletia.utils.MySharedPreference;

/**
 * Sets up what the screens share: the stored preferences (session, cached user, wallet) that
 * MySharedPreference hands out, and the application context that the sticker fragments ask the
 * Facebook SDK for. The app language is applied per screen by BaseActivity.
 */
public class DraletiaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MySharedPreference.init(this);
        FacebookSdk.sdkInitialize(this);
    }
}
