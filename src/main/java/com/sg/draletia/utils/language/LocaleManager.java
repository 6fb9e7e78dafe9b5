package com.sg.draletia.utils.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the user's app language ("en" or "es") and wraps contexts so their resources use it. The
 * choice is kept apart from the session preferences, so logging out does not reset it.
 */
public class LocaleManager {

    public static final String ENGLISH = "en";

    private static final String PREF_NAME = "draletia_locale";
    private static final String KEY_LANGUAGE = "language";

    /** Returns a context that shows the stored language. */
    public static Context setLocale(Context context) {
        return updateResources(context, getLanguagePref(context));
    }

    /** Stores the language and returns a context that shows it. */
    public static Context setNewLocale(Context context, String language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language).commit();
        return updateResources(context, language);
    }

    /** The stored language, "en" when none was chosen. */
    public static String getLanguagePref(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, ENGLISH);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
