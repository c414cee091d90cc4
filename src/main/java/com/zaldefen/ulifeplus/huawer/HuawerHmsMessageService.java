/*
 * Receives Huawei HMS push callbacks. A new non-empty token is passed to APushReceiver.send with
 * the codes 10 and 3. An incoming message is only written to the debug log, field by field, and is
 * not forwarded anywhere.
 */
package com.zaldefen.ulifeplus.huawer;

import android.text.TextUtils;

import com.zaldefen.ulifeplus.APushReceiver;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 华为Push
 */
public class HuawerHmsMessageService extends HmsMessageService {
    /**
     * HuawerNotificationActivity uses the same tag string, so both classes log under one name.
     */
    private static final String TAG = "HuawerHmsMessageService";
    @Override
    public void onNewToken(final String token) {
        // Logs only whether the token is empty, not the token value itself.
        dbg.D(TAG, "onNewToken, empty=" + TextUtils.isEmpty(token));
        // An empty or null token is logged but not passed on, so send never receives it.
        if (!TextUtils.isEmpty(token)) {
            APushReceiver.send(token, 10, 3);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Everything from here down only logs; no state changes and nothing is sent.
        dbg.D(TAG, "onMessageReceived");
        dbg.D(TAG, "getCollapseKey=" + message.getCollapseKey());
        dbg.D(TAG, "getData=" + message.getData());
        dbg.D(TAG, "getFrom=" + message.getFrom());

        dbg.D(TAG, "getMessageId=" + message.getMessageId());
        dbg.D(TAG, "getMessageType=" + message.getMessageType());
        dbg.D(TAG, "getTo=" + message.getTo());


        dbg.D(TAG, "getNotification=" + message.getNotification());
        dbg.D(TAG, "getSentTime=" + message.getSentTime());
        dbg.D(TAG, "getTtl=" + message.getTtl());


        // A non-empty data payload is logged a second time; an empty payload skips this.
        if (message.getData().length() > 0) {
            dbg.D(TAG, "Message data payload: " + message.getData());

        }
        // Notification fields are read only when the message carries a notification, so the
        // getters below are never called on null.
        if (message.getNotification() != null) {
            dbg.D(TAG, "Message Notification Body: " + message.getNotification().getBody());
            dbg.D(TAG, "Message Notification getBodyLocalizationKey: " + message.getNotification().getBodyLocalizationKey());
            dbg.D(TAG, "Message Notification getChannelId: " + message.getNotification().getChannelId());
            dbg.D(TAG, "Message Notification getClickAction: " + message.getNotification().getClickAction());
            dbg.D(TAG, "Message Notification getColor: " + message.getNotification().getColor());
            dbg.D(TAG, "Message Notification getIcon: " + message.getNotification().getIcon());
            dbg.D(TAG, "Message Notification getSound: " + message.getNotification().getSound());
            dbg.D(TAG, "Message Notification getTag: " + message.getNotification().getTag());
            dbg.D(TAG, "Message Notification getTitle: " + message.getNotification().getTitle());
            dbg.D(TAG, "Message Notification getTitleLocalizationKey: " + message.getNotification().getTitleLocalizationKey());
            dbg.D(TAG, "Message Notification getBodyLocalizationArgs: " + message.getNotification().getBodyLocalizationArgs());
            dbg.D(TAG, "Message Notification getImageUrl: " + message.getNotification().getImageUrl());
            dbg.D(TAG, "Message Notification getLink: " + message.getNotification().getLink());
            dbg.D(TAG, "Message Notification getNotifyId: " + message.getNotification().getNotifyId());
            dbg.D(TAG, "Message Notification getTitleLocalizationArgs: " + message.getNotification().getTitleLocalizationArgs());
        }
    }
}
