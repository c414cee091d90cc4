package com.brabevex.sdk.util;

import android.content.Context;

/**
 * String values kept in the SharedPreferences file named by the first argument.
 */
public class CacheUtils {

	public static String getString(String file, String key, Context context) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putString(String file, String key, String value, Context context) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
