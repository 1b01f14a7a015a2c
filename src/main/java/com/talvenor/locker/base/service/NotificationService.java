/*
 * Runs as a foreground service with an ongoing, minimum-importance notification that opens
 * LockMainActivity when tapped. startService uses startForegroundService on Android 8 and later
 * and plain startService before, and logs the IllegalStateException thrown when a start is
 * refused. onCreate creates the notification channel before building the notification, then calls
 * startForeground. A service started through startForegroundService must call startForeground
 * promptly.
 */
package com.talvenor.locker.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.talvenor.locker.R;
import com.talvenor.locker.activity.LockMainActivity;
import com.talvenor.locker.base.log.LogUtils;

/**
 * 常驻通知服务: 以一条常驻通知让应用进程留在前台, 使 CoreService 的灭屏广播一直有效; 点击通知打开主界面.
 */
public class NotificationService extends Service {

    /**
     * Used both to create the channel and to build the notification; on Android 8 and later the
     * two must match for the notification to appear.
     */
    private static final String CHANNEL_ID = "locker_service";
    /**
     * startForeground rejects 0, so the id must stay non-zero.
     */
    private static final int NOTIFICATION_ID = 1001;

    public static void startService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (IllegalStateException e) {
            // 后台进程不允许启动前台服务
            LogUtils.i("NotificationService start refused: " + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String appName = getString(R.string.appname);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Intent main = new Intent(this, LockMainActivity.class);
        // Request code 0 with an immutable PendingIntent, since newer Android releases require a
        // mutability flag.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, main, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.main_icon)
                .setContentTitle(appName)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so after the process is killed the system recreates the service and, through
        // onCreate, its notification.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
