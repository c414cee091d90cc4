/*
 * Reads the current Wi-Fi connection from the system WifiManager and answers two questions: what
 * the network is called, with surrounding quotes removed, and whether the link is on the 5 GHz
 * band. Both public checks go through connectionInfo, so a missing WifiManager counts the same as
 * no connection.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前 Wi-Fi 的名称和频段。
 */
public class WifiUtils {
    /**
     * Placeholder the platform reports when the SSID is not available; it is mapped to "" just
     * like a missing connection.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private static WifiInfo connectionInfo(Context context) {
        // Taken from the application context so the manager does not hold on to an Activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /** 当前 Wi-Fi 名称（去掉引号），没连时为空串 */
    public static String getSsidConnected(Context context) {
        WifiInfo info = connectionInfo(context);
        String ssid = info == null ? null : removeDoubleQuotes(info.getSSID());
        // E.g. "\"Home\"" becomes "Home"; null info or the placeholder gives "".
        return ssid == null || UNKNOWN_SSID.equals(ssid) ? "" : ssid;
    }

    /** 连着的是 5GHz 频段 */
    public static boolean isWifi5G(Context context) {
        WifiInfo info = connectionInfo(context);
        int frequency = info == null ? 0 : info.getFrequency();
        // Frequency is in MHz: 5180 gives true, 2437 gives false, and no connection (0) gives
        // false.
        return frequency > 4900 && frequency < 5900;
    }

    public static String removeDoubleQuotes(String string) {
        if (string == null) {
            return null;
        }
        int length = string.length();
        // length > 1 keeps a lone quote character from counting as both ends; "\"\"" becomes "".
        if (length > 1 && string.charAt(0) == '"' && string.charAt(length - 1) == '"') {
            return string.substring(1, length - 1);
        }
        return string;
    }
}
