/*
 * Checks groups of Android runtime permissions and, when some are missing, asks the user to
 * confirm before requesting them. Each public verify method picks a permission array (switching to
 * newer permissions on recent SDK levels) plus a dialog title and text, then calls
 * verifyPermissions. That method first requires a stored policy-read flag, then collects the
 * permissions not yet granted and shows a dialog whose confirm button passes just those to the
 * caller's launcher. True means everything was already granted; false means the policy was not
 * read or a request is pending, and the outcome then arrives through the launcher's callback, not
 * this return value.
 */
package com.zaldefen.ulifeplus.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionTool {

    private static String TAG = "PermissionTool";

    /**
     * From API 33 the legacy read/write storage pair is replaced by the media image and video
     * permissions.
     */
    public static boolean verifyStoragePermissions(Activity activity, ActivityResultLauncher<String[]> launcher) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return verifyPermissions(activity, perms, launcher, activity.getString(R.string.string_permission_write_title), activity.getString(R.string.string_permission_write_content));
    }

    public static boolean verifyReadWritePermissions(Activity activity, ActivityResultLauncher<String[]> launcher) {
        // The storage group stands for the same permissions verifyStoragePermissions asks.
        return verifyStoragePermissions(activity, launcher);
    }

    /**
     * Camera plus storage; on API 33+ storage is again expressed as media image and video access.
     */
    public static boolean verifyWritePermissions(Activity activity, ActivityResultLauncher<String[]> launcher) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return verifyPermissions(activity, perms, launcher, activity.getString(R.string.string_permission_camera_write_title), activity.getString(R.string.string_permission_camera_write_content));
    }

    public static boolean verifyCameraPermissions(Activity activity, ActivityResultLauncher<String[]> launcher) {
        String[] perms = {Manifest.permission.CAMERA};
        return verifyPermissions(activity, perms, launcher, activity.getString(R.string.string_permission_camera_title), activity.getString(R.string.string_permission_camera_content));
    }

    public static boolean verifyToastPermissions(Activity activity, ActivityResultLauncher<String[]> launcher) {
        String[] perms = {Manifest.permission.POST_NOTIFICATIONS};
        return verifyPermissions(activity, perms, launcher, activity.getString(R.string.string_permission_post_title), activity.getString(R.string.string_permission_post_content));
    }

    public static boolean verifyRecordPermissions(Activity activity, ActivityResultLauncher<String[]> launcher) {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        return verifyPermissions(activity, perms, launcher, activity.getString(R.string.string_permission_audio_title), activity.getString(R.string.string_permission_audio_content));
    }

    /**
     * Asks for the same two permissions as verifyVisualPermissions in another order, but shows the
     * audio-only title and text.
     */
    public static boolean verifyTalkPermissions(Activity activity, ActivityResultLauncher<String[]> launcher) {
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        return verifyPermissions(activity, perms, launcher, activity.getString(R.string.string_permission_audio_title), activity.getString(R.string.string_permission_audio_content));
    }

    public static boolean verifyVisualPermissions(Activity activity, ActivityResultLauncher<String[]> launcher) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        return verifyPermissions(activity, perms, launcher, activity.getString(R.string.string_permission_camera_audio_title), activity.getString(R.string.string_permission_camera_audio_content));
    }

    /**
     * From API 31 the scan and connect permissions are added; the legacy Bluetooth and location
     * permissions stay in the list on every level.
     */
    public static boolean verifyBluetoothPermissions(Activity activity, ActivityResultLauncher<String[]> launcher) {
        String[] perms = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        return verifyPermissions(activity, perms, launcher, activity.getString(R.string.string_permission_bluetooth_title), activity.getString(R.string.string_permission_bluetooth_content));
    }

    /**
     * 判断有没有指定权限
     *
     * @param activity    指定的activity
     * @param permissions 多个权限一次申请
     */
    public static boolean verifyPermissions(Activity activity, String[] permissions, ActivityResultLauncher<String[]> launcher, String title, String content) {
        // The flag defaults to false, so until it has been stored as true every check stops here
        // with a toast and no permission request.
        boolean is = SharedPreferencesUtil.getBoolean("IS_READ_POLICY_V5.0.55", false);
        if (!is) {
            ToastUtil.showToast(activity, R.string.policy_tip, 1);
            return false;
        }

        // Only ungranted permissions are collected, so the dialog and the launcher never ask again
        // for ones already held.
        List<String> request_permission = new ArrayList<>();
        for (String permission : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(activity, permission);
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, " get Permission: " + permission);
            } else {
                Log.e(TAG, " no Permission: " + permission);
                request_permission.add(permission);
            }
        }

        // Returns false while the request is still pending; callers must wait for the launcher's
        // result before going on.
        if (request_permission.size() > 0) {
            showDialog(activity, request_permission.toArray(new String[]{}), launcher, title, content);
            return false;
        }

        return true;
    }


    /**
     * Builds a centered confirm dialog; Cancel only dismisses it, so no request is made and the
     * caller gets no launcher callback.
     */
    private static void showDialog(Activity activity, String[] requestPermission, ActivityResultLauncher<String[]> launcher, String title, String content) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        View vContent = View.inflate(activity, R.layout.dialog_gant_alert_layout, null);
        TextView tv_dialog_title = vContent.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = vContent.findViewById(R.id.tv_dialog_content);
        // An empty or null title or content keeps the text already set in the layout.
        if (!TextUtils.isEmpty(title)) {
            tv_dialog_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_dialog_content.setText(content);
        }
        dialog.setContentView(vContent);
        vContent.findViewById(R.id.tv_cancel).setOnClickListener((view) -> dialog.dismiss());
        // Dismisses before launching so the system permission prompt does not appear behind this
        // dialog.
        vContent.findViewById(R.id.tv_yes).setOnClickListener((view) -> {
            dialog.dismiss();
            launcher.launch(requestPermission);
        });

        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        // Sets the dialog to 80% of the display width, for example 1080 px gives 864 px.
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        win.setAttributes(lp);
        dialog.show();
    }

}
