/*
 * Keeps the app running as a foreground service. Each start command does four things: on Android O
 * and later it registers a notification channel, it asks WsManager to reconnect, it builds a
 * notification that the user cannot clear and that opens MainActivity when tapped, and it promotes
 * the service to the foreground. START_STICKY asks the system to recreate the service after it is
 * killed. Binding is not supported.
 */
package com.zaldefen.ulifeplus.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.ws.WsManager;
import com.zaldefen.ulifeplus.ui.main.MainActivity;

public class ForegroundService extends Service {
    private NotificationManager notificationManager;
    private NotificationChannel notificationChannel;
    private static final String NOTIFICATION_CHANNEL_ID = "CHANNEL_ID";
    private static final int FOREGROUND_ID = 1;
    private static final String NOTIFICATION_CHANNEL_NAME = "CHANNEL_NAME";
    private Notification notification;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        //8.0以上需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every start command, but creating a channel with an id that already
            // exists does not add a second channel.
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The reconnect also happens on sticky restarts, where the system may pass a null intent.
        WsManager.getInstance().reconnect();

        //点击后跳转到这个intent
        Intent intent2 = new Intent(this, MainActivity.class);
        // FLAG_IMMUTABLE is mandatory for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification must name a registered channel or it is not
            // shown.
            notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.string_service_title))
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            notification = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.string_service_title))
                    .setContentIntent(pendingIntent)
                    .build();
        }

        // FLAG_NO_CLEAR keeps the notification through a clear-all from the user.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // A service started with startForegroundService must call this soon after starting, or the
        // system stops the app.
        startForeground(FOREGROUND_ID, notification);

        // START_STICKY makes the system restart the service after it is killed for memory.
        return START_STICKY;
    }
}
