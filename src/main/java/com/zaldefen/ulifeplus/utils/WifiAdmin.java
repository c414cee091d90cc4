package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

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
        return mWifiInfo == null ? "" : mWifiInfo.getBSSID();
    }

    /** 点分十进制的 IP */
    public String getIPAddress() {
        int ip = mWifiInfo == null ? 0 : mWifiInfo.getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    public String getMacAddress() {
        return mWifiInfo == null ? "" : mWifiInfo.getMacAddress();
    }
}
