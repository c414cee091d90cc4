/*
 * Hands back WifiUtils' SSID with the quotes removed, or an empty string when there is no usable
 * connection.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;

/**
 * 手机当前连着的 Wi-Fi 名称（不带引号），没连时为空串。
 */
public class WifiConnect {

    public static String getCurrentSSid(Context context) {
        return WifiUtils.getSsidConnected(context);
    }
}
