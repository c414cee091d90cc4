/*
 * Builds and posts a status-bar notification for one pushed message, and offers helpers that
 * cancel notifications. A lazily created singleton holds the system NotificationManager and a
 * channel id equal to the app's package name. pushMsgNotification does nothing for user types 12
 * and 16. For other types it makes sure the channel exists on Android O and later, and builds
 * click and delete broadcasts aimed at UlifePushMsgBroadReceiver. It takes the body text from
 * ParseUtil.parsePushMessage and posts under the message's uid as tag and the caller's id.
 * cancel(tag, id) matches that posting key.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver;

import ulife.zaldefen.com.loglib.dbg;

public class NotificationUtil {
    /**
     * The one shared instance, created on the first getUtil call and reused after that.
     */
    private static NotificationUtil util;

    private NotificationManager manager;
    /**
     * Serves as both the channel id and its visible name, and is passed again to the builder so
     * posts land in the channel created here.
     */
    private String notifChannel;

    private NotificationUtil() {
        // Taken from the application object rather than any caller Context, so the singleton holds
        // no reference to a short-lived Context.
        manager = (NotificationManager) UlifeplusApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifChannel = UlifeplusApp.app.getPackageName();
    }

    /**
     * Synchronized so that two threads making the first call at the same time still create only
     * one instance.
     */
    public static synchronized NotificationUtil getUtil() {
        if (util == null) {
            util = new NotificationUtil();
        }
        return util;
    }

    /**
     * srcNo only matters when it is greater than 1. id serves as the notification id and as the
     * request code of both PendingIntents. pushMessage.uid is used as the tag.
     */
    public void pushMsgNotification(Context context, final PushMessage pushMessage, int srcNo, int id) {
        int type = context.getResources().getInteger(R.integer.user_type);
        // Returns before the channel is created or anything is posted.
        if (type == 12 || type == 16)
            return;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the existing channel, so this call
            // repeats on every push without adding channels.
            NotificationChannel notificationChannel = new NotificationChannel(notifChannel, notifChannel, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(notificationChannel);
        }

        // Set before the message is attached to the click intent, so the receiver gets the copied
        // id.
        pushMessage.notificationId = pushMessage.id;
        Intent intent = new Intent(context, UlifePushMsgBroadReceiver.class);
        intent.setAction("com.zaldefen.pushmsg.notify.clicked");
        intent.setPackage(context.getPackageName());
        Log.e("pushMessage 59", "pushMsgNotification: pushMessage " + pushMessage);
        intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
        intent.putExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        // The receiver gets the same tag used at posting, so it can address this notification by
        // tag and id.
        intent.putExtra("NOTIFY_TAG", pushMessage.uid);
        PendingIntent pendingIntent = null;
        // API 31+ requires an explicit mutability flag. FLAG_ONE_SHOT makes the click broadcast
        // fire at most once; FLAG_UPDATE_CURRENT hands on this message, not the device's older one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, id
                    , intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, id
                    , intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The click and delete intents use the same request code. They differ only by action, and
        // Intent.filterEquals compares actions, so they still yield two separate PendingIntents.
        Intent deleteIntent = new Intent(context, UlifePushMsgBroadReceiver.class);
        deleteIntent.setAction("com.zaldefen.pushmsg.notify.deleted");
        deleteIntent.putExtra("NOTIFY_TAG", pushMessage.uid);
        deleteIntent.setPackage(context.getPackageName());

        PendingIntent deletePI = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            deletePI = PendingIntent.getBroadcast(context, id, deleteIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            deletePI = PendingIntent.getBroadcast(context, id, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String text = ParseUtil.parsePushMessage(context, pushMessage.alarmType, pushMessage.name
                , pushMessage);
        String alarmLable = context.getString(R.string.app_name);
        // For example, an app name of "A" and a body of "B" give a ticker of "A:\nB".
        String tickerText = alarmLable + ":\n" + text;

        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context, notifChannel);
        builder.setContentTitle(alarmLable);
        builder.setContentText(text);
        builder.setTicker(tickerText);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setOngoing(false);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_logo_n));
        builder.setSmallIcon(R.drawable.app_logo_notification);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(deletePI);
        // A count of 0 or 1 leaves the builder's number unset.
        if (srcNo > 1) {
            builder.setNumber(srcNo);
        }

        builder.setChannelId(notifChannel);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(deletePI);

        Notification notification = builder.build();
        // Assigned after build, so tapping the notification removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        dbg.D("PushMsgDao", "----::" + pushMessage);

        // The uid tag and the id together identify the notification. Posting again with the same
        // pair replaces it rather than adding a second one.
        manager.notify(pushMessage.uid, id, notification);
    }

    public void cancelNotificationByID(int id) {
        // Acts as cancel with a null tag, so it does not match notifications posted by
        // pushMsgNotification under a non-null uid tag.
        manager.cancel(id);
    }

    public void cancelAllNotification() {
        // Removes every notification this app has posted, whatever its tag.
        manager.cancelAll();
    }
    public void cancel(String tag, int id){
        manager.cancel(tag, id);
    }
}
