/*
 * Runs as a foreground service so the screen-capture grant can be turned into a MediaProjection.
 * Each start first posts a low-importance notification and enters the foreground. Only then does
 * it read the result code and data Intent, build the projection and hand it on.
 */
package com.zaldefen.ulifeplus.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import com.zaldefen.ulifeplus.R;

/**
 * 截屏前台服务：Android 10 起屏幕录制（MediaProjection）须在前台服务中取得。
 * PlayActivity 传入授权结果（"code"、"data"），这里取得 MediaProjection 交给 ScreenCaptureManager。
 */
public class CaptureScreenService extends Service {
    private static final String NOTIFICATION_CHANNEL_ID = "CAPTURE_SCREEN";
    private static final int FOREGROUND_ID = 2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Android O and later require a channel before a notification can be posted; creating an
        // existing channel again does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .build();
        // Must come before getMediaProjection, which on newer Android versions fails unless the
        // service is already in the foreground; the id passed here must not be 0.
        startForeground(FOREGROUND_ID, notification);

        // A start without "data" still leaves the service in the foreground but begins no capture.
        if (intent != null && intent.hasExtra("data")) {
            int resultCode = intent.getIntExtra("code", 0);
            Intent data = intent.getParcelableExtra("data");
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection != null) {
                ScreenCaptureManager.getInstance().start(mediaProjection);
            }
        }
        // After the process is killed the system does not restart the service, so it never runs
        // again with a null Intent.
        return START_NOT_STICKY;
    }
}
