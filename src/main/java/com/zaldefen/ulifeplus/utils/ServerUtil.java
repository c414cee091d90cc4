/*
 * Sets the shared ConfigManager.serverType from a phone area code. Only the exact string "+86"
 * selects 102; null, or "86" without the plus, gives 101.
 */
package com.zaldefen.ulifeplus.utils;

import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;

/**
 * 按区号选平台服务器：中国（+86）用国内服务器 102，其他用海外服务器 101。
 */
public class ServerUtil {

    public static void checkAreaCodeServer(String areaCode) {
        ConfigManager.serverType = TextUtils.equals(areaCode, "+86") ? 102 : 101;
    }
}
