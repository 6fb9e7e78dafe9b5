/*
 * Two buttons open LoginActivity and SignUpActivity; this screen is not finished, so back returns
 * to it.
 */
package com.sg.draletia.activity.register;

import android.content.Intent;

import com.sg.draletia.R;
import com.sg.draletia.baseClasses.BaseActivity;
import com.sg.draletia.databinding.ActivitySocialLoginBinding;

/**
 * Login options: email login or sign-up.
 */
public class SocialLoginActivity extends BaseActivity {

    @Override
    protected int getLayoutById() {
        return R.layout.activity_social_login;
    }

    @Override
    protected void initUi() {
        ActivitySocialLoginBinding binding = (ActivitySocialLoginBinding) viewBaseBinding;
        // The cast and the two field names rely on the activity_social_login layout and its
        // generated binding.
        binding.tvEmailLogin.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        binding.tvSignUp.setOnClickListener(v -> startActivity(new Intent(this, SignUpActivity.class)));
    }
}
