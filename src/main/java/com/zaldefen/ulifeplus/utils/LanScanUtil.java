/*
 * Wraps the LanScan scanner to find devices on the local network. startScanLan passes every device
 * found to a callback and flags whether it is the uid being searched for.
 * serverTypeSettingByDeviceID sends the current ConfigManager.serverType to the device at a given
 * IP. One shared instance comes from getUtil, and a static Wi-Fi multicast lock is held from
 * acquireMulticastLock until releaseMulticastLock.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.goscam.net.LanScan;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;

/**
 * 局域网找设备（LanScan）：找到的设备回调给 DLanScanCallback，并能告诉设备用哪个平台服务器。
 * 扫描时要持有组播锁。
 */
public class LanScanUtil {
    private static LanScanUtil sUtil;
    private static WifiManager.MulticastLock sMulticastLock;

    public interface DLanScanCallback {
        /** matched：找到的就是要找的 uid */
        void onLanScanMatched(boolean matched, String scanDevId, String devId, String ip, int ybind);

        void onLanScanTimeOut();
    }

    public static synchronized LanScanUtil getUtil() {
        if (sUtil == null) {
            sUtil = new LanScanUtil();
        }
        return sUtil;
    }

    public boolean startScanLan(final String uid, final DLanScanCallback callback) {
        return LanScan.getInstance().startScan(uid, new LanScan.OnScanListener() {
            @Override
            public void onFound(String devId, String ip, int bind) {
                // Every device found is reported, not only the match, so the caller must check
                // matched. scanDevId is always the uid that was asked for; devId is the one that
                // was found.
                callback.onLanScanMatched(TextUtils.equals(uid, devId), uid, devId, ip, bind);
            }
        });
    }

    public void stopScanLan() {
        LanScan.getInstance().stopScan();
    }

    /** 让 ip 上的设备用当前的平台服务器 */
    public static boolean serverTypeSettingByDeviceID(String devId, String ip) {
        return LanScan.getInstance().setServerType(devId, ip, ConfigManager.serverType);
    }

    public static void acquireMulticastLock(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A lock is created only when none is stored, so a second acquire does nothing and one
        // release ends the lock.
        if (wifiManager != null && sMulticastLock == null) {
            sMulticastLock = wifiManager.createMulticastLock("LanScanUtil");
            sMulticastLock.acquire();
        }
    }

    public static void releaseMulticastLock() {
        if (sMulticastLock != null) {
            if (sMulticastLock.isHeld()) {
                sMulticastLock.release();
            }
            // The field is cleared even when the lock was no longer held, so the next acquire
            // creates a fresh lock.
            sMulticastLock = null;
        }
    }
}
