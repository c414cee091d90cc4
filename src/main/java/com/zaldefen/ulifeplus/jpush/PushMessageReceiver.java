package com.zaldefen.ulifeplus.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zaldefen.ulifeplus.APushReceiver;

import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Receives JPush callbacks. Arrival, open and registration forward a string with event code 11, 12
 * or 10 and source 4; the rest only log or defer to the base class.
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        dbg.d(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    private void processCustomMessage(Context content, CustomMessage msg) {
    }

    @Override
    public void onNotifyMessageArrived(Context context, final NotificationMessage notifyMsg) {
        dbg.d(TAG, "[onNotifyMessageArrived] " + notifyMsg);
        dbg.d(TAG, "[onNotifyMessageArrived] notificationExtras = " + notifyMsg.notificationExtras);
        String body;
        try {
            // Extras must be a JSON object with a "data" key. If they are null, not JSON, or lack
            // "data", the exception is printed and nothing is forwarded.
            JSONObject jo = new JSONObject(notifyMsg.notificationExtras);
            body = jo.getString("data");
            dbg.d(TAG, "[onNotifyMessageArrived] body = " + body);
            APushReceiver.d(body, 11, 4);   // 4 代表极光推送
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageOpened(final Context context, final NotificationMessage notifyMsg) {
        dbg.d(TAG, "[onNotifyMessageOpened] " + notifyMsg);
        try {
            JSONObject jo = new JSONObject(notifyMsg.notificationExtras);
            String body = jo.getString("data");
            dbg.d(TAG, "[onNotifyMessageOpened] body = " + body);
            // Same payload rule as on arrival; only the event code differs, 12 here against 11.
            APushReceiver.d(body, 12, 4);   // 4 代表极光推送
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        dbg.d(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            dbg.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each known button value only logs; any other non-null value falls to the undefined
        // branch.
        if (nActionExtra.equals("my_extra1")) {
            dbg.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            dbg.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            dbg.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            dbg.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        dbg.d(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        dbg.d(TAG, "[onRegister] " + registrationId);

        // A null or empty ID is not forwarded, so code 10 is only sent with a non-empty
        // registration ID.
        if (!TextUtils.isEmpty(registrationId)) {
            APushReceiver.send(registrationId, 10, 4);  // 4 代表极光推送
        }
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        dbg.d(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        dbg.d(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Tag, alias and mobile-number results are left to the base class.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
