/*
 * Handles the callbacks of the push receiver base class: token registration, notification arrival
 * and notification click. On registration it turns the incoming pushType code into a platform code
 * one lower. It stores that code and the token in the static PlatModule fields and registers them
 * with the platform. Arrival and click both run parse, which turns the raw message into a
 * DevAlarmInfo and then a PushMessage and stores it through DataModule when one exists. A click
 * also forwards the result as an explicit broadcast to UlifePushMsgBroadReceiver under
 * NOTIFY_CLICKED_ACTION.
 */
package com.zaldefen.ulifeplus.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.obravia.platform.device.domain.DevAlarmInfo;
import com.zaldefen.ulifeplus.APushReceiver;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.dbg;

/**
 * @Declaration 消息接收 广播类
 */
public class AcceptPushMsgReceiver extends APushReceiver {
	public static final String CLASS_PACKAGE = "com.zaldefen.ulifeplus.receiver.AcceptPushMsgReceiver";
	private static final String TAG = "AcceptPushMsgReceiver";

	@Override
	public void onRegister(Context context, String token, int pushType) {
		dbg.D(TAG, "onRegister," + token + ",pushType=" + pushType);

		// Each handled pushType maps to a pushPlat one lower, e.g. pushType 5 stores pushPlat 4
		// and registers with 4. Any value outside 3..8 is only logged and leaves PlatModule
		// untouched. The pushPlat and pushToken set here are what
		// UlifePushMsgBroadReceiver.receiveMsg checks before it drops MPS alarms.
		switch (pushType) {
			case 3:
				PlatModule.pushPlat = 2;
				PlatModule.pushToken = token;
				PlatModule.getModule().registPush(2, token);
				break;
			case 4:
				PlatModule.pushPlat = 3;
				PlatModule.pushToken = token;
				PlatModule.getModule().registPush(3, token);
				break;
			case 5:
				PlatModule.pushPlat = 4;
				PlatModule.pushToken = token;
				PlatModule.getModule().registPush(4, token);
				break;
			case 6:
				PlatModule.pushPlat = 5;
				PlatModule.pushToken = token;
				PlatModule.getModule().registPush(5, token);
				break;
			case 7:
				PlatModule.pushPlat = 6;
				PlatModule.pushToken = token;
				PlatModule.getModule().registPush(6, token);
				break;
			case 8:
				PlatModule.pushPlat = 7;
				PlatModule.pushToken = token;
				PlatModule.getModule().registPush(7, token);
				break;
		}
	}

	@Override
	public void onNotificationArrived(Context context, String pushMsg, int pushType) {
		dbg.D(TAG, "onNotificationArrived," + pushMsg + ",pushType=" + pushType);

		// The result is ignored, so arrival only stores the message through parse.
		parse(pushMsg, pushType);
	}


	@Override
	public void onNotificationClicked(Context context, String pushMsg, int pushType) {
		dbg.D(TAG, "onNotificationClicked," + pushMsg + ",pushType=" + pushType);

		PushMessage pushMessageAns = parse(pushMsg, pushType);

		// Null when parsing failed or produced no message, and then no broadcast is sent.
		if (pushMessageAns != null) {
			Intent intent = new Intent(UlifePushMsgBroadReceiver.NOTIFY_CLICKED_ACTION);
			intent.putExtra("EXTRA_PUSH_MSG", pushMessageAns);

			String pkgName = UlifeplusApp.app.getPackageName();
			// The explicit component means the broadcast goes only to UlifePushMsgBroadReceiver in
			// this app, whose onReceive handles NOTIFY_CLICKED_ACTION.
			intent.setComponent(new ComponentName(pkgName, UlifePushMsgBroadReceiver.CLASS_PACKAGE));
			UlifeplusApp.app.sendBroadcast(intent);
		}
	}

	private PushMessage parse(String pushMsg, int pushType) {
		DevAlarmInfo devAlarmInfo = null;

		// Any exception returns null, including the NullPointerException thrown when
		// parseDevAlarmInfo returns null and pushType is then assigned.
		try {
			devAlarmInfo = Utils.parseDevAlarmInfo(pushMsg);
			devAlarmInfo.pushType = pushType;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		PushMessage pushMessageAns = Utils.parsePushMessage(devAlarmInfo, null);
		DataModule dataModule = DataModule.getModule();

		// Without a DataModule the parsed message is still returned, so a click is still
		// forwarded, but the message is not stored.
		if (pushMessageAns == null || dataModule == null) {
			return pushMessageAns;
		}

		// Whatever addPushMsgAns returns replaces the parsed message, and the click handler
		// broadcasts that value, so a null here suppresses the broadcast.
		pushMessageAns = dataModule.addPushMsgAns(pushMessageAns);

		return pushMessageAns;
	}

}
