/*
 * Stores the chosen app language in the default preferences and applies it both to the process
 * default locale and to one Context's resources; getLanguage reads the value back.
 */
package com.sk.weichat.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * 应用语言：保存在默认 SharedPreferences 的 "Locale.Helper.Selected.Language"，没有保存时取系统语言。
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Until setLocale has saved a value, this returns the current default locale's language code,
     * for example "zh" or "en".
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * 保存语言并更新 context 的资源配置。
     */
    public static void setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        // Locale.setDefault changes the default for the whole process, so date and number
        // formatting elsewhere follows the new language too.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // The configuration is pushed only into the Resources of the context passed in.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
