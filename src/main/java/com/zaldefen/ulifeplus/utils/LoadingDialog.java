/*
 * Shows one loading dialog at a time, held in a static field. Each showLoading first dismisses the
 * earlier dialog, then builds a spinner with optional text in code. It stores the new dialog so
 * that disDialog and isDialogShowing act on it.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全应用同一时间只有一个的加载框：转圈加一行可选的文字。
 */
public class LoadingDialog {

    private static Dialog sDialog;

    public static void showLoading(Context context) {
        showLoading(context, "", true);
    }

    public static void showLoadingNotCancel(Context context) {
        showLoading(context, "", false);
    }

    public static void showLoading(Context context, String info, boolean cancelable) {
        // The old dialog is dismissed before the finishing check, so a call for a closing activity
        // still clears it.
        disDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp of padding on each side, which is 48 px at density 3.
        int pad = ScreenUtil.dip2px(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(info)) {
            TextView tv = new TextView(context);
            tv.setText(info);
            tv.setGravity(Gravity.CENTER);
            layout.addView(tv);
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // A touch outside never closes the dialog; the back key closes it only when cancelable is
        // true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sDialog = dialog;
    }

    public static boolean isDialogShowing() {
        return sDialog != null && sDialog.isShowing();
    }

    public static void disDialog() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (Exception ignored) {
            }
            // dismiss can throw if the window is already gone, so the field is cleared whether or
            // not dismiss worked.
            sDialog = null;
        }
    }
}
