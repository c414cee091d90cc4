/*
 * Builds an incoming-call dialog in code: a dark vertical panel with a title, a device-name line,
 * and hang-up and answer buttons wired to the listener passed in. When the context is not an
 * Activity, the window is switched to an overlay type so the dialog can be shown from an
 * application context. The dialog is not cancelable, so it closes through the hang-up button or
 * when a caller dismisses it.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * 可视门铃来电：显示设备名，接听或挂断。可以用应用的 Context 弹出（悬浮窗）。
 */
public class VisualCallDialog extends Dialog {
    private final TextView mTvDevice;

    /**
     * Receives the two button presses. The constructor does no null check, so the listener must
     * not be null by the time a button is tapped.
     */
    public interface OnAvConnectListener {
        void onConnect();

        void onDisConnect();
    }

    public VisualCallDialog(Context context, final OnAvConnectListener listener) {
        super(context);
        // This has to run before setContentView, which is called later in this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!(context instanceof Activity) && getWindow() != null) {
            // Overlay windows need the draw-over-other-apps permission. From Android 8.0 apps must
            // use TYPE_APPLICATION_OVERLAY; earlier versions use TYPE_SYSTEM_ALERT.
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        TextView title = new TextView(context);
        title.setText(R.string.visual_call_incoming);
        title.setTextColor(Color.WHITE);
        root.addView(title);
        mTvDevice = new TextView(context);
        mTvDevice.setTextColor(Color.WHITE);
        mTvDevice.setTextSize(20);
        root.addView(mTvDevice);
        LinearLayout buttons = new LinearLayout(context);
        Button answer = new Button(context);
        answer.setText(R.string.visual_call_answer);
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answering leaves the dialog open; closing it is left to the listener or the
                // caller.
                listener.onConnect();
            }
        });
        Button hangUp = new Button(context);
        hangUp.setText(R.string.visual_call_hang_up);
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is told, so the listener runs with
                // the dialog already closing.
                dismiss();
                listener.onDisConnect();
            }
        });
        // Hang-up is added first, so it sits to the left of answer in the horizontal row.
        buttons.addView(hangUp);
        buttons.addView(answer);
        root.addView(buttons);
        setContentView(root);
        // The back key and touches outside the dialog do not close it.
        setCancelable(false);
    }

    public void setDialogDevice(String deviceName) {
        mTvDevice.setText(deviceName);
    }

    /** 铺满屏幕 */
    public void setFullSize(Dialog dialog) {
        // Works on the window of the dialog passed in, which need not be this dialog, and does
        // nothing when that dialog has no window.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
