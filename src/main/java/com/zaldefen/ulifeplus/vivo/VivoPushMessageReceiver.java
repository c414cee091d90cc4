/*
 * Receives push SDK callbacks and forwards them to APushReceiver.send. A clicked notification
 * forwards its skip content, and a registration ID is forwarded only when it is non-empty.
 */
package com.zaldefen.ulifeplus.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.APushReceiver;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import ulife.zaldefen.com.loglib.dbg;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    public static final String TAG = "VPushMessageReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // The skip content is forwarded as-is, even when it is null or empty.
        String data = msg.getSkipContent();
        dbg.D(TAG, "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + data);
        APushReceiver.send(data, 12, 7);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        dbg.D(TAG, "onReceiveRegId regId = " + regId);
        if (!TextUtils.isEmpty(regId)) {
            APushReceiver.send(regId, 10, 7);
        }
    }
}
