package com.zaldefen.ulifeplus.service;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import b.b.b.a.h.b_2;
import b.b.b.b.e.c_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaldefen.ulifeplus.f.j0;

import ulife.zaldefen.com.loglib.a_2;

public class ZaldefenFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        a_2.a("ZaldefenMessagingService", "From: " + remoteMessage.getFrom());
        a_2.a("ZaldefenMessagingService", "getCollapseKey: " + remoteMessage.getCollapseKey());
        a_2.a("ZaldefenMessagingService", "getMessageId: " + remoteMessage.getMessageId());
        a_2.a("ZaldefenMessagingService", "getMessageType: " + remoteMessage.getMessageType());
        a_2.a("ZaldefenMessagingService", "getTo: " + remoteMessage.getTo());
        a_2.a("ZaldefenMessagingService", "getNotification: " + remoteMessage.getNotification());
        a_2.a("ZaldefenMessagingService", "getSentTime: " + remoteMessage.getSentTime());
        a_2.a("ZaldefenMessagingService", "getTtl: " + remoteMessage.getTtl());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            a_2.a("ZaldefenMessagingService", "Message data = " + remoteMessage.getData());
            String data = remoteMessage.getData().get("Body");

            if(TextUtils.isEmpty(data)) {
                return;
            }

            c_2 pm;
            try {
                // An unparsable body drops the message; otherwise field a is set to b_2.b before
                // the broadcast.
                pm = j0.h0(data);
                pm.a = b_2.b;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }


            Intent intent = new Intent("com.zaldefen.pushmsg.action");
            intent.putExtra("EXTRA_PUSH_MSG", pm);
            String packageName = getPackageName();
            // The explicit component limits delivery to that receiver in this package; since
            // Android 8.0, manifest receivers miss most implicit broadcasts.
            intent.setComponent(new ComponentName(packageName,"com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver"));
            sendBroadcast(intent);

        }
    }
}
