/*
 * Receives pass-through data messages from the HeyTap push SDK by subclassing its
 * DataMessageCallbackService and overriding processMessage. The base implementation runs first.
 * Then each DataMessage field is handed to dbg.D under the tag OppoPushReceiver. That covers
 * content, package, description, IDs, title and type, and the content is not acted on in any other
 * way.
 */
package com.zaldefen.ulifeplus.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import ulife.zaldefen.com.loglib.dbg;

public class OppoAppPushService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        // The returned content is discarded here; it is read again for the dbg.D call below.
        dataMessage.getContent();//透传消息内容
        dbg.D("OppoPushReceiver", "OppoAppPushService processMessage,getContent=" + dataMessage.getContent());
        dbg.D("OppoPushReceiver", "OppoAppPushService processMessage,getAppPackage=" + dataMessage.getAppPackage());
        dbg.D("OppoPushReceiver", "OppoAppPushService processMessage,getDescription=" + dataMessage.getDescription());
        dbg.D("OppoPushReceiver", "OppoAppPushService processMessage,getMessageID=" + dataMessage.getMessageID());
        dbg.D("OppoPushReceiver", "OppoAppPushService processMessage,getTaskID=" + dataMessage.getTaskID());
        dbg.D("OppoPushReceiver", "OppoAppPushService processMessage,getTitle=" + dataMessage.getTitle());
        dbg.D("OppoPushReceiver", "OppoAppPushService processMessage,getNotifyID=" + dataMessage.getNotifyID());
        dbg.D("OppoPushReceiver", "OppoAppPushService processMessage,getType=" + dataMessage.getType());
    }
}
