/*
 * Decides the first screen from the stored "islogin" flag and then removes itself.
 */
package com.sg.draletia.activity;

import android.content.Intent;

import com.sg.draletia.R;
import com.sg.draletia.activity.register.LoginActivity;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.utils.MySharedPreference;

/**
 * Launcher: opens MainActivity when a session is stored ("islogin"), else LoginActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutById() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initUi() {
        boolean loggedIn = MySharedPreference.getInstance().getBooleanData("islogin");
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        // finish takes the splash out of the back stack, so pressing back on the next screen
        // leaves the app instead of returning here.
        finish();
    }
}
