/*
 * Requests runtime permissions given by permission name or by group, and sorts the system's answer
 * into one of four listener calls. The request methods turn group names into lists of permissions
 * and ask only for those not yet granted. When none is missing they call onPermissionsOwned and
 * return true. The activity must later pass the arguments of its own onRequestPermissionsResult,
 * plus a listener, to onRequestPermissionsResult here; that method reports forbidden, denied or
 * succeeded. getPermissionsNameByChinese turns permissions into display names taken from string
 * resources.
 */
package com.zaldefen.ulifeplus.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 按权限组或权限名申请运行时权限，结果经 OnPermissionsListener 回来。
 */
public class PermissionUtils {

    public interface OnPermissionsListener {
        /** 被拒绝且勾了不再询问 */
        void onPermissionsForbidden(String[] permissions, int[] grantResults, ArrayList<String> pmList);

        /** 被拒绝，还可以再问 */
        void onPermissionsDenied(String[] permissions, int[] grantResults, ArrayList<String> pmList);

        /** 申请时已全部拥有 */
        void onPermissionsOwned();

        /** 申请后全部授予 */
        void onPermissionsSucceed();
    }

    /**
     * Only the storage, camera, microphone and location groups are known. Any other string gives
     * an empty array, which the multi-group overload treats as a plain permission name.
     */
    private static String[] groupPermissions(String group) {
        if (Manifest.permission_group.STORAGE.equals(group)) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (Manifest.permission_group.CAMERA.equals(group)) {
            return new String[]{Manifest.permission.CAMERA};
        } else if (Manifest.permission_group.MICROPHONE.equals(group)) {
            return new String[]{Manifest.permission.RECORD_AUDIO};
        } else if (Manifest.permission_group.LOCATION.equals(group)) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        return new String[0];
    }

    /** 申请一个权限组，已全部拥有时返回 true */
    public static boolean requestByGroupName(Activity activity, String group, int requestCode, OnPermissionsListener listener) {
        // An unknown group gives an empty list, so nothing is missing: this returns true and calls
        // onPermissionsOwned.
        return requestByPermissionName(activity, groupPermissions(group), requestCode, listener);
    }

    /** 申请几个权限组，已全部拥有时返回 true */
    public static boolean requestByGroupName(Activity activity, String[] permissionsOrGroups, int requestCode, OnPermissionsListener listener) {
        ArrayList<String> all = new ArrayList<>();
        for (String s : permissionsOrGroups) {
            String[] ps = groupPermissions(s);
            // For example, the LOCATION group plus Manifest.permission.CAMERA becomes fine
            // location, coarse location and camera. Duplicates are not removed.
            if (ps.length == 0) {
                all.add(s);
            } else {
                for (String p : ps) {
                    all.add(p);
                }
            }
        }
        return requestByPermissionName(activity, all.toArray(new String[0]), requestCode, listener);
    }

    /** 申请权限，已全部拥有时返回 true 并回调 onPermissionsOwned */
    public static boolean requestByPermissionName(Activity activity, String[] permissions, int requestCode, OnPermissionsListener listener) {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onPermissionsOwned();
            }
            return true;
        }
        // Only the missing permissions are requested, so the result callback later sees only
        // those.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /** 申请结果分给 listener；showTip 目前不用 */
    public static void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults,
                                                  OnPermissionsListener listener, boolean showTip) {
        // An empty result, which the system gives when the request was interrupted, produces no
        // callback at all.
        if (listener == null || permissions == null || permissions.length == 0) {
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> forbidden = new ArrayList<>();
        // Both lengths are checked so that arrays of different sizes cannot index out of bounds.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // After a refusal, true means the user can still be asked again. False is taken to
                // mean "don't ask again", so that permission goes to forbidden.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    denied.add(permissions[i]);
                } else {
                    forbidden.add(permissions[i]);
                }
            }
        }
        // Forbidden takes priority: if any permission is forbidden, the denied ones are not
        // reported separately. Each callback receives the full arrays as well as its own list.
        if (!forbidden.isEmpty()) {
            listener.onPermissionsForbidden(permissions, grantResults, forbidden);
        } else if (!denied.isEmpty()) {
            listener.onPermissionsDenied(permissions, grantResults, denied);
        } else {
            listener.onPermissionsSucceed();
        }
    }

    /** 权限的可读名称（去重） */
    public static Set<String> getPermissionsNameByChinese(String[] permissions) {
        Set<String> names = new LinkedHashSet<>();
        // Uses the application object, so the strings follow that context's resource locale.
        android.content.Context ctx = com.zaldefen.ulifeplus.UlifeplusApp.app;
        for (String p : permissions) {
            // Permissions are matched by substring, and the first match wins. The Set drops
            // repeats, so read and write storage give one storage name. Permissions that match
            // nothing are skipped.
            if (p.contains("STORAGE")) {
                names.add(ctx.getString(R.string.permission_name_storage));
            } else if (p.contains("CAMERA")) {
                names.add(ctx.getString(R.string.permission_name_camera));
            } else if (p.contains("RECORD_AUDIO")) {
                names.add(ctx.getString(R.string.permission_name_microphone));
            } else if (p.contains("LOCATION")) {
                names.add(ctx.getString(R.string.permission_name_location));
            }
        }
        return names;
    }
}
