package com.sg.draletia.baseClasses;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sg.draletia.utils.Utils;
import com.sg.draletia.utils.language.LocaleManager;

/**
 * Base of the app's screens: shows the layout named by getLayoutById() through data binding
 * (viewBaseBinding), then calls initUi(). Every screen is shown in the language stored by
 * LocaleManager.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** What the camera screens ask for before they open the camera and the gallery. */
    protected static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The binding of getLayoutById(); null for a layout that has no binding class. */
    protected ViewDataBinding viewBaseBinding;

    protected abstract void initUi();

    protected abstract int getLayoutById();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBaseBinding = DataBindingUtil.setContentView(this, getLayoutById());
        initUi();
    }

    public void showToast(String message) {
        Utils.showToast(this, message);
    }

    public String getStringFromResource(int resId) {
        return getString(resId);
    }
}
