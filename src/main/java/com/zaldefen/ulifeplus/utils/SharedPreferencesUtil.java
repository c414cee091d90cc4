/*
 * Typed get, put and remove helpers for one private SharedPreferences file, opened again through
 * the application object on every call. SpreContant holds the key names. UlifeplusApp.app must be
 * set before the first call.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * 应用的键值设置，存在一个 SharedPreferences 文件里，用 UlifeplusApp.app 打开。
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "ulife_config";

    /** 键名 */
    public static class SpreContant {
        public static final String SP_USER_NAME = "SP_USER_NAME";
        public static final String SP_IS_LOGOUT = "SP_IS_LOGOUT";
        public static final String SP_SERVER_TYPE = "SP_SERVER_TYPE";
        public static final String SP_UPDATE_DOWNLOAD_ID = "SP_UPDATE_DOWNLOAD_ID";
        public static final String SP_SAVE_TIME = "SP_SAVE_TIME";
        public static final String SP_SAVE_PSW_N = "SP_SAVE_PSW_N";
        public static final String SP_IS_SAVE = "SP_IS_SAVE";
        public static final String SP_COUNTRY_NO = "SP_COUNTRY_NO";
        public static final String SP_UPDATE_FILE_MD5 = "SP_UPDATE_FILE_MD5";
    }

    private static SharedPreferences sp() {
        // The system caches the SharedPreferences instance for each file name, so opening it again
        // on each call returns the same object.
        return UlifeplusApp.app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once within
        // this process.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        // Reading a key that was stored with another type throws ClassCastException instead of
        // returning the default.
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
