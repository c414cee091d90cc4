/*
 * Reads the system "status_bar_height" dimension in pixels, or returns 0 when the resource cannot
 * be found.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;

/**
 * 状态栏高度。
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
