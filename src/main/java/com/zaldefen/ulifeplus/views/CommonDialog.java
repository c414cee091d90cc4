/*
 * Builds small dialogs around a view that is passed in or inflated here, each with a transparent
 * window background and a width set as a fraction of the display width. Builder returns a dialog
 * that is not yet shown and also keeps it in the static mDialog, which the instance show and
 * dismiss methods act on. The toast-style methods create their own local dialogs, put the message
 * into the tv_toast text view, show the dialog at once and set its width afterwards. Each call to
 * Builder replaces the dialog that show and dismiss reach.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class CommonDialog {

    /**
     * Shared by all instances and set only by Builder; the toast methods hide it behind a local
     * variable of the same name.
     */
    private static Dialog mDialog;

    public static Dialog Builder(Activity context,View view) {
        mDialog = new Dialog(context);
        // The title divider is looked up by its framework name and made transparent only when the
        // lookup finds a view.
        View v = mDialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics  dm = new DisplayMetrics(); // 获取屏幕分辨率显示对象
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm); // 获取分辨率

        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // 80% of the display width in pixels, so a 1080 px wide display gives 864 px; the height
        // is left as the window params already have it.
        lp.width = (int) (dm.widthPixels * 0.8);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setAttributes(lp);
        // This second background call uses the app's transparent colour resource and replaces the
        // framework one set after setContentView.
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return mDialog;
    }

    /**
     * The view must contain a TextView with id tv_toast, which receives the message; the dialog is
     * shown before its width is set.
     */
    public static Dialog resunToast(Context context,View view, String sb){

        Dialog mDialog = new Dialog(context);
        Context dialogContext = mDialog.getContext();
        View v = mDialog.findViewById(dialogContext.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView mTT_one = (TextView) view.findViewById(R.id.tv_toast);
        mTT_one.setText(sb);
        // The layout params are applied to the window after it is shown, setting its width to 70%
        // of the display width, for example 756 px on a 1080 px display.
        mDialog.show();
        WindowManager windowManager = (WindowManager) dialogContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.7);
        mDialog.getWindow().setAttributes(lp);
        return mDialog;
    }

    //底部弹出的 Toast
    public static Dialog bottomToast(Activity context, String sb){
        // Inflates bottom_toast here, so the caller passes only the text; with a null parent the
        // layout root's own layout params are not applied.
        LayoutInflater inflater = context.getLayoutInflater();
        View layout = inflater.inflate(R.layout.bottom_toast, null);
        Dialog mDialog = new Dialog(context);
        Context dialogContext = mDialog.getContext();
        View v = mDialog.findViewById(dialogContext.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        mDialog.setContentView(layout);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView mTT_one = (TextView) layout.findViewById(R.id.tv_toast);
        mTT_one.setText(sb);
        mDialog.show();
        WindowManager windowManager = (WindowManager) dialogContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.7);
        mDialog.getWindow().setAttributes(lp);
        // Anchors the window to the bottom edge and sets the dim amount to 0, so the screen behind
        // the toast stays undimmed.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setDimAmount(0);
        return mDialog;
    }


    /**
     * Works like the three-argument resunToast but sets cancelability before showing; with false,
     * the back key does not close the dialog.
     */
    public static Dialog resunToast(Context context,View view, String sb, boolean iscancle){

        Dialog mDialog = new Dialog(context);
        Context dialogContext = mDialog.getContext();
        View v = mDialog.findViewById(dialogContext.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView mTT_one = (TextView) view.findViewById(R.id.tv_toast);
        mTT_one.setText(sb);
        mDialog.setCancelable(iscancle);
        mDialog.show();
        WindowManager windowManager = (WindowManager) dialogContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.7);
        mDialog.getWindow().setAttributes(lp);
        return mDialog;
    }

    /**
     * Acts only on the dialog from the latest Builder call and does nothing if Builder has never
     * run.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public static class WifiDlg{
        private View mView;
        private Context mContext;
    }
}
