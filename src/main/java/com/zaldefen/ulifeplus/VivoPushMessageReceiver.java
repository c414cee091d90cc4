/*
 * Forwards vivo push events to APushReceiver.send with 7 as the last argument: a clicked
 * notification sends its skip content with 12, and a registration id sends 10 when it is not
 * empty.
 */
package com.zaldefen.ulifeplus;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import ulife.zaldefen.com.loglib.dbg;

/**
 * vivo推送消息接收器。<br/>
 * 实现OpenClientPushMessageReceiver抽象类
 */
public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    /**
     * Log tag for this receiver's dbg.D calls.
     */
    public static final String TAG = "VPushMessageReceiver";

    /**
     * 通知被点击时调用
     * @param context 应用上下文
     * @param msgg 消息内容
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msgg){
        String customContent = msgg.getSkipContent();
        dbg.D(TAG,"通知点击 msgId " +msgg.getMsgId()+" ;customContent="+customContent);
        // The skip content is forwarded without an emptiness check, unlike the registration id.
        APushReceiver.send(customContent, 12, 7);
    }

    /**
     * 收到regId时回调的方法
     * @param context 应用上下文
     * @param regId 设备号
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        dbg.D(TAG, "onReceiveRegId regId = " + regId);
        // A null or empty regId is only logged and never forwarded.
        if (!TextUtils.isEmpty(regId)){
            APushReceiver.send(regId, 10, 7);
        }
    }
}
