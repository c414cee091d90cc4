/*
 * Keeps the app's locale. changeLanguage stores a locale in memory and applies it at once.
 * setLanguage applies the current locale again to a screen's resources. getDefaultLocale uses the
 * in-memory choice first, then the saved "LANGUAGE_SET" value, then the phone's locale.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 应用语言。用户选的语言存在 "LANGUAGE_SET"，为空时跟随手机语言。
 */
public class LanguageUtil {

    /** 语言改过，界面需要重建 */
    public static boolean isRecreate = false;

    private static Locale sLocale;

    /** 切换到 locale，并用于之后 setLanguage 的界面 */
    public static void changeLanguage(Context context, Locale locale) {
        sLocale = locale;
        apply(context, locale);
        // The application context has its own Resources, so it is updated as well unless the
        // caller already passed that same context.
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            apply(context.getApplicationContext(), locale);
        }
    }

    /** 界面按当前语言显示 */
    public static void setLanguage(Context context) {
        apply(context, getDefaultLocale());
    }

    /** 当前语言：用户选的，没有选时为手机语言 */
    public static Locale getDefaultLocale() {
        if (sLocale != null) {
            return sLocale;
        }
        String set = SharedPreferencesUtil.getString("LANGUAGE_SET", "");
        if (!TextUtils.isEmpty(set)) {
            // Any saved value other than the China locale string (case ignored) maps to US
            // English. For example, "zh_CN" gives CHINA and "fr" gives US.
            return set.equalsIgnoreCase(Locale.CHINA.toString()) ? Locale.CHINA : Locale.US;
        }
        return Locale.getDefault();
    }

    public static boolean isZH() {
        return getDefaultLocale().getLanguage().startsWith("zh");
    }

    @SuppressWarnings("deprecation")
    private static void apply(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
