package com.sg.draletia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single access point to the app's stored session and settings. DraletiaApplication calls
 * {@link #init(Context)} at start-up; getInstance() then works from anywhere.
 */
public class MySharedPreference {

    private static final String PREF_NAME = "draletia_prefs";
    private static MySharedPreference instance;

    private final SharedPreferences preferences;

    private MySharedPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new MySharedPreference(context);
    }

    public static synchronized MySharedPreference getInstance() {
        return instance;
    }

    /** The stored string, or "" when the key is not stored. */
    public String getStringData(String key) {
        return preferences.getString(key, "");
    }

    public void setStringData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getIntData(String key) {
        return preferences.getInt(key, 0);
    }

    public void setIntData(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBooleanData(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBooleanData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Removes every stored key (session, cached user data). */
    public void clearSharedPrefs() {
        preferences.edit().clear().apply();
    }
}
