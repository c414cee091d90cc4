/*
 * Turns Firebase data messages into DevAlarmInfo alarms and rebroadcasts them inside the app.
 * onMessageReceived logs the message metadata and reads the "Body" entry of the data payload. It
 * parses that entry with Utils.parseDevAlarmInfoGoogle, tags the result as a Google push, and
 * sends it as the EXTRA_PUSH_MSG extra of an explicit broadcast. Messages with no data entries, an
 * empty or absent Body, or a Body that fails to parse produce no broadcast.
 */
package com.zaldefen.ulifeplus.service;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.device.domain.DevAlarmInfo;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaldefen.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.dbg;

public class ZaldefenFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        dbg.d("ZaldefenMessagingService", "From: " + remoteMessage.getFrom());
        dbg.d("ZaldefenMessagingService", "getCollapseKey: " + remoteMessage.getCollapseKey());
        dbg.d("ZaldefenMessagingService", "getMessageId: " + remoteMessage.getMessageId());
        dbg.d("ZaldefenMessagingService", "getMessageType: " + remoteMessage.getMessageType());
        dbg.d("ZaldefenMessagingService", "getTo: " + remoteMessage.getTo());
        dbg.d("ZaldefenMessagingService", "getNotification: " + remoteMessage.getNotification());
        dbg.d("ZaldefenMessagingService", "getSentTime: " + remoteMessage.getSentTime());
        dbg.d("ZaldefenMessagingService", "getTtl: " + remoteMessage.getTtl());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            dbg.d("ZaldefenMessagingService", "Message data = " + remoteMessage.getData());
            // Only the "Body" key is read, matched exactly as written. A payload without it yields
            // null, which the check below treats like an empty string and drops.
            String data = remoteMessage.getData().get("Body");

            if(TextUtils.isEmpty(data)) {
                return;
            }

            DevAlarmInfo pm;
            try {
                // An unparsable body drops the message; otherwise pushType is set to GOOGLE before
                // the broadcast.
                pm = Utils.parseDevAlarmInfoGoogle(data);
                pm.pushType = PushType.GOOGLE;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }


            Intent intent = new Intent("com.zaldefen.pushmsg.action");
            intent.putExtra("EXTRA_PUSH_MSG", pm);
            String packageName = getPackageName();
            // Naming the component makes the broadcast explicit, so it is delivered only to
            // UlifePushMsgBroadReceiver in this app's own package rather than to any receiver
            // registered for the action.
            intent.setComponent(new ComponentName(packageName,"com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver"));
            sendBroadcast(intent);

        }
    }
}
