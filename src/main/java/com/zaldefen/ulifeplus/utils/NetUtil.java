/*
 * Returns the type of the active network, or -1 when there is no connection. The check needs
 * ConnectivityManager.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络：-1 没有网络，否则为 ConnectivityManager 的类型（0 手机流量，1 WiFi）。
 */
public class NetUtil {

    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting also counts as none, so -1 means there is
        // no usable connection.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
