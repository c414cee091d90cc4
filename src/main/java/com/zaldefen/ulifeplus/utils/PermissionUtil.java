/*
 * Checks the Bluetooth and location runtime permissions and asks for them when any is missing. It
 * returns true only when all were already granted. The user's answer arrives later in the
 * activity's permission callback, under REQUEST_BLUETOOTH or REQUEST_LOCATION.
 */
package com.zaldefen.ulifeplus.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 蓝牙与位置权限：已有返回 true，没有时发起申请。
 */
public class PermissionUtil {

    public static final int REQUEST_BLUETOOTH = 1001;
    public static final int REQUEST_LOCATION = 1002;

    private static boolean request(Activity activity, String[] permissions, int requestCode) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                // At the first missing permission the whole array is requested, including any
                // already granted, and the loop stops.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /** 扫描、连接蓝牙设备所需的权限（Android 12 起为 BLUETOOTH_SCAN/CONNECT，之前为位置） */
    public static boolean verifyBluetoothPermissions(Activity activity) {
        // The Android 12 (API S) branch asks for the newer Bluetooth scan and connect permissions;
        // older versions get the location pair instead.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        return request(activity, permissions, REQUEST_BLUETOOTH);
    }

    /** 读取 WiFi 名称需要位置权限，没有时申请 */
    public static void showPermissionTip(Activity activity) {
        // The return value is dropped, so the caller learns the result only through the activity's
        // permission callback.
        request(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
    }
}
