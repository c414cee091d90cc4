/*
 * Carries push events from the vendor-specific receivers to one app-defined subclass through an
 * explicit broadcast. send packs the message, a command code (onRegister, onNotificationArrived or
 * onNotificationClicked) and the push-type code from ZaldefenPush into extras. onReceive reads
 * them back and calls the abstract method that matches the command. The message is the token or
 * registration id for onRegister and the notification content for the other two.
 */
package com.zaldefen.ulifeplus;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ulife.zaldefen.com.loglib.dbg;

public abstract class APushReceiver extends BroadcastReceiver {
    protected static final String EXTRA_DATA_CMD = "data_cmd";
    protected static final String EXTRA_MSG = "msg";
    protected static final String EXTRA_PUSH_TYPE = "push_type";
    public static final int onRegister = 10;
    public static final int onNotificationArrived = 11;
    public static final int onNotificationClicked = 12;
    public static final String ACTION = "com.zaldefen.ulifeplus.apush";

    public APushReceiver() {
    }

    /**
     * ZaldefenPush.init() must run first, because the context and receiver class name come from
     * there. Setting the component makes the broadcast explicit, so only that class in this
     * package gets it.
     */
    public static void send(String msg, int cmd, int pushType) {
        dbg.D("APushReceiver", "send cmd=" + cmd + ",pushType=" + pushType + ",msg=" + msg);
        Context context = ZaldefenPush.getContext();
        // The action and extra keys are written as literals equal to ACTION and the EXTRA_
        // constants; onReceive reads the same literals, so a rename must change both sides.
        Intent intent = new Intent("com.zaldefen.ulifeplus.apush");
        intent.putExtra("push_type", pushType);
        intent.putExtra("data_cmd", cmd);
        intent.putExtra("msg", msg);
        String pkg = context.getPackageName();
        ComponentName componentName = new ComponentName(pkg, ZaldefenPush.getClassPackage());
        intent.setComponent(componentName);
        context.sendBroadcast(intent);
        dbg.D("APushReceiver", "send pkg=" + pkg + ",classPackage=" + ZaldefenPush.getClassPackage());
    }

    public void onReceive(Context context, Intent intent) {
        dbg.D("APushReceiver", "onReceive action=" + intent.getAction());
        // Intents with any other action are ignored. Missing extras read as -1, so an intent
        // without data_cmd matches no case and no callback runs.
        if (TextUtils.equals("com.zaldefen.ulifeplus.apush", intent.getAction())) {
            int pushType = intent.getIntExtra("push_type", -1);
            int cmd = intent.getIntExtra("data_cmd", -1);
            String msg = intent.getStringExtra("msg");
            dbg.D("APushReceiver", "onReceive cmd=" + cmd + ",pushType=" + pushType + ",msg=" + msg);
            // Cases 10, 11 and 12 are the values of the onRegister, onNotificationArrived and
            // onNotificationClicked constants.
            switch (cmd) {
                case 10:
                    this.onRegister(context, msg, pushType);
                    break;
                case 11:
                    this.onNotificationArrived(context, msg, pushType);
                    break;
                case 12:
                    this.onNotificationClicked(context, msg, pushType);
            }
        }

    }


    public abstract void onRegister(Context context, String regId, int pushType);

    public abstract void onNotificationArrived(Context context, String extra, int pushType);

    public abstract void onNotificationClicked(Context context, String extra, int pushType);
}
