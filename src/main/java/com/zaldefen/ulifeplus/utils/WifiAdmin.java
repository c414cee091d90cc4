/*
 * Reads the BSSID, IP and MAC of the connected Wi-Fi from a WifiInfo taken at construction. The
 * getters keep returning those values until getWifiInfo is called again.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 手机当前连着的 Wi-Fi：BSSID、IP、MAC。getWifiInfo 重新读一次。
 */
public class WifiAdmin {
    private final WifiManager mWifiManager;
    private WifiInfo mWifiInfo;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        getWifiInfo();
    }

    public WifiInfo getWifiInfo() {
        mWifiInfo = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
        return mWifiInfo;
    }

    public String getBSSID() {
        // When there is no WifiManager or no info, the getters return "" or 0.
        return mWifiInfo == null ? "" : mWifiInfo.getBSSID();
    }

    /** 手机的 IP，WifiInfo 的整数形式（第一段在最低字节） */
    public int getIPAddress() {
        return mWifiInfo == null ? 0 : mWifiInfo.getIpAddress();
    }

    public String getMacAddress() {
        return mWifiInfo == null ? "" : mWifiInfo.getMacAddress();
    }
}
