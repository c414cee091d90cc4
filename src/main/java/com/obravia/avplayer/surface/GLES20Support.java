/*
 * Checks the device's OpenGL ES version and builds a dialog that closes the calling activity when
 * version 2.0 is missing.
 */
package com.obravia.avplayer.surface;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;

/**
 * Whether the phone has OpenGL ES 2.0, which the player's surfaces need.
 */
public class GLES20Support {

    public static boolean detectOpenGLES20(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its high 16 bits, so 0x20000 is version 2.0.
        return info.reqGlEsVersion >= 0x20000;
    }

    /**
     * The dialog is only created here; the caller must show it.
     */
    public static Dialog getNoSupportGLES20Dialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("This phone does not support OpenGL ES 2.0, which video playing needs.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK finishes the activity the dialog was built for.
                        activity.finish();
                    }
                }).create();
    }
}
