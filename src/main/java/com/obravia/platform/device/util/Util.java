/*
 * Reports whether the calling thread is the main thread by comparing its Looper with the main
 * Looper.
 */
package com.obravia.platform.device.util;

import android.os.Looper;

public class Util {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
