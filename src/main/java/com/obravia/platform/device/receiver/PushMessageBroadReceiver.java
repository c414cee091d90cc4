/*
 * Base receiver that accepts only ACTION_PUSH_MSG, takes the DevAlarmInfo from the EXTRA_PUSH_MSG
 * extra and passes it to the subclass through receiveMsg.
 */
package com.obravia.platform.device.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.device.domain.DevAlarmInfo;

/**
 * 接收 SDK 广播的报警推送（action "com.zaldefen.pushmsg.action"，extra "EXTRA_PUSH_MSG"）
 */
public abstract class PushMessageBroadReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MSG = "com.zaldefen.pushmsg.action";
    public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals tolerates a null action, so intents without one are ignored instead of
        // throwing.
        if (TextUtils.equals(intent.getAction(), ACTION_PUSH_MSG)) {
            // The cast throws ClassCastException if the extra holds some other Serializable type.
            DevAlarmInfo devAlarmInfo = (DevAlarmInfo) intent.getSerializableExtra(EXTRA_PUSH_MSG);
            // A missing extra means receiveMsg is not called at all.
            if (devAlarmInfo != null) {
                receiveMsg(context, devAlarmInfo);
            }
        }
    }

    /**
     * Called on the thread that runs onReceive, which for a receiver registered without a handler
     * is the main thread.
     */
    public abstract void receiveMsg(Context context, DevAlarmInfo devAlarmInfo);
}
