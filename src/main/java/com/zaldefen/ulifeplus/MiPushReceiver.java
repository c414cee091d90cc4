/*
 * Receives Xiaomi push callbacks and logs each one. Three kinds are forwarded to
 * APushReceiver.send with push type ZaldefenPush.XIAOMI: the content of an arrived notification,
 * the content of a clicked one, and the registration id from a successful register result.
 * Pass-through messages, command results and permission requests are only logged. Because send
 * reads ZaldefenPush's stored context, ZaldefenPush.init must have run before any forwarding
 * callback fires.
 */
package com.zaldefen.ulifeplus;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class MiPushReceiver extends PushMessageReceiver {

    private final String TAG = "MiPushReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        dbg.D(TAG, "onReceivePassThroughMessage is called. " + message.toString());

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        dbg.D(TAG, "onNotificationMessageClicked is called. " + message.toString());
        dbg.D(TAG, "onNotificationMessageClicked getContent:" + message.getContent());
        dbg.D(TAG, "onNotificationMessageClicked getDescription:" + message.getDescription());
        dbg.D(TAG, "onNotificationMessageClicked getTitle:" + message.getTitle());
        dbg.D(TAG, "onNotificationMessageClicked getNotifyId:" + message.getNotifyId());
        String content = message.getContent();
        // Empty or null content is not forwarded, so the app callback never receives a blank
        // click.
        if (!TextUtils.isEmpty(content))
            APushReceiver.send(content, APushReceiver.onNotificationClicked, ZaldefenPush.XIAOMI);

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        dbg.D(TAG, "onNotificationMessageArrived is called. " + message.toString());
        dbg.D(TAG, "onNotificationMessageArrived getContent:" + message.getContent());
        dbg.D(TAG, "onNotificationMessageArrived getDescription:" + message.getDescription());
        dbg.D(TAG, "onNotificationMessageArrived getTitle:" + message.getTitle());
        dbg.D(TAG, "onNotificationMessageArrived getNotifyId:" + message.getNotifyId());
        String content = message.getContent();
        // Same rule as for clicks: only non-empty content is sent, as an onNotificationArrived
        // event.
        if (!TextUtils.isEmpty(content))
            APushReceiver.send(content, APushReceiver.onNotificationArrived, ZaldefenPush.XIAOMI);

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        dbg.D(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // These are the first and second command arguments, or null when the list is missing or
        // too short; for example, a one-element list gives cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        dbg.D(TAG, "onCommandResult cmdArg1. " + cmdArg1);
        dbg.D(TAG, "onCommandResult cmdArg2. " + cmdArg2);

        // 2 remains only for a command outside the list below.
        int mResultINT = 2;
        if ("register".equals(command)) {
            long resultCode = message.getResultCode();
            // The result code is folded to its sign: negative gives -1, zero gives 0 and positive
            // gives 1, so 22022 gives 1. Every branch below uses the same rule.
            mResultINT = resultCode < 0 ? -1 : resultCode == 0 ? 0 : 1;
        } else if ("set-alias".equals(command)) {
            long resultCode = message.getResultCode();
            mResultINT = resultCode < 0 ? -1 : resultCode == 0 ? 0 : 1;
        } else if ("unset-alias".equals(command)) {
            long resultCode = message.getResultCode();
            mResultINT = resultCode < 0 ? -1 : resultCode == 0 ? 0 : 1;
        } else if ("set-account".equals(command)) {
            long resultCode = message.getResultCode();
            mResultINT = resultCode < 0 ? -1 : resultCode == 0 ? 0 : 1;
        } else if ("unset-account".equals(command)) {
            long resultCode = message.getResultCode();
            mResultINT = resultCode < 0 ? -1 : resultCode == 0 ? 0 : 1;
        } else if ("subscribe-topic".equals(command)) {
            long resultCode = message.getResultCode();
            mResultINT = resultCode < 0 ? -1 : resultCode == 0 ? 0 : 1;
        } else if ("unsubscibe-topic".equals(command)) {
            long resultCode = message.getResultCode();
            mResultINT = resultCode < 0 ? -1 : resultCode == 0 ? 0 : 1;
        } else if ("accept-time".equals(command)) {
            long resultCode = message.getResultCode();
            mResultINT = resultCode < 0 ? -1 : resultCode == 0 ? 0 : 1;
        } else {
            message.getReason();
        }
    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        dbg.D(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        dbg.D(TAG, "onReceiveRegisterResult cmdArg1=" + cmdArg1);

        if ("register".equals(command)) {
            // Only result code 0 forwards, with the first command argument as the registration id;
            // if that list were empty, the id sent would be null.
            if (message.getResultCode() == 0L)
                APushReceiver.send(cmdArg1, APushReceiver.onRegister, ZaldefenPush.XIAOMI);
        } else {
            message.getReason();
        }

    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        dbg.D(TAG, "onRequirePermissions is called. need permission" + arrayToString(permissions));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        }
    }


    private static String getSimpleDate() {
        // Month-day, then 12-hour hh:mm:ss, so 14:05:09 prints as 02:05:09.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    /**
     * Each entry is followed by one space after a leading space, so {"a","b"} gives " a b " and an
     * empty array gives " "; a null array throws NullPointerException in the loop.
     */
    public String arrayToString(String[] permissions) {
        String strings = " ";
        for (String str : permissions) {
            strings += str + " ";
        }
        return strings;
    }

}
