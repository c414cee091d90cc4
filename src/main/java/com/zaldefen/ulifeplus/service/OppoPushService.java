/*
 * Same role as the other push callback, but built on the SDK's
 * CompatibleDataMessageCallbackService. processMessage hands the application context, not the
 * incoming one, to the base implementation. It then passes every DataMessage field to dbg.D under
 * the tag OppoPushReceiver and does nothing further with the content.
 */
package com.zaldefen.ulifeplus.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import ulife.zaldefen.com.loglib.dbg;

public class OppoPushService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        // Result unused; getContent is called again in the first dbg.D line.
        dataMessage.getContent();//透传消息内容

        dbg.D("OppoPushReceiver", "OppoPushService processMessage,getContent=" + dataMessage.getContent());
        dbg.D("OppoPushReceiver", "OppoPushService processMessage,getAppPackage=" + dataMessage.getAppPackage());
        dbg.D("OppoPushReceiver", "OppoPushService processMessage,getDescription=" + dataMessage.getDescription());
        dbg.D("OppoPushReceiver", "OppoPushService processMessage,getMessageID=" + dataMessage.getMessageID());
        dbg.D("OppoPushReceiver", "OppoPushService processMessage,getTaskID=" + dataMessage.getTaskID());
        dbg.D("OppoPushReceiver", "OppoPushService processMessage,getTitle=" + dataMessage.getTitle());
        dbg.D("OppoPushReceiver", "OppoPushService processMessage,getNotifyID=" + dataMessage.getNotifyID());
        dbg.D("OppoPushReceiver", "OppoPushService processMessage,getType=" + dataMessage.getType());
    }

}
