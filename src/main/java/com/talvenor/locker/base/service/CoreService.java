/*
 * Keeps a screen-off listener alive while the service runs and, each time the screen goes off,
 * brings up the lock screen chosen in ServiceConfigManager. onCreate registers the receiver, which
 * calls openLocker, and onDestroy unregisters it. openLocker first posts a StartLockerEvent on the
 * EventBus and only then launches the matching activity.
 */
package com.talvenor.locker.base.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.talvenor.locker.activity.LockActivity;
import com.talvenor.locker.activity.LockThreeActivity;
import com.talvenor.locker.activity.LockTwoActivity;
import com.talvenor.locker.base.constant.ServiceConfigManager;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.bean.event.StartLockerEvent;

/**
 * 核心服务: 运行时注册灭屏广播, 灭屏且锁屏功能打开时打开设置中保存的锁屏样式
 * (1 LockActivity, 2 LockTwoActivity, 3 LockThreeActivity; 未保存时为样式 1).
 */
public class CoreService extends Service {

    /**
     * Set by start_ACTION_ACT_BG, but onStartCommand never reads it, so any start of the service
     * has the same effect.
     */
    public static final String ACTION_ACT_BG = "com.talvenor.locker.ACTION_ACT_BG";

    /**
     * Created in onCreate and unregistered in onDestroy; it is the only caller of openLocker.
     */
    private BroadcastReceiver mScreenOffReceiver;

    public static void start_ACTION_ACT_BG(Context context) {
        Intent intent = new Intent(context, CoreService.class);
        intent.setAction(ACTION_ACT_BG);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // API 26+ 不允许后台进程启动服务
            LogUtils.i("CoreService start refused: " + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mScreenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    openLocker();
                }
            }
        };
        // Registered in code, so screen-off is heard only while this service is alive.
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system recreates the service after killing it; the intent may then be
        // null, which is harmless because it is not read.
        return START_STICKY;
    }

    private void openLocker() {
        ServiceConfigManager config = ServiceConfigManager.getInstanse();
        // With the locker function off, no event is posted and nothing is opened.
        if (!config.getIS_OPEN_LOCKER_FUNCTION()) {
            return;
        }
        int type = config.getLOCKER_OPEN_TYPE();
        // Any other saved value, unset or unknown, falls back to style one.
        if (type != StartLockerEvent.START_LOCKER_TWO_ID && type != StartLockerEvent.START_LOCKER_THREE_ID) {
            type = StartLockerEvent.START_LOCKER_ONE_ID;
        }
        // 关闭已打开的其他样式锁屏
        EventBus.getDefault().post(new StartLockerEvent(type));
        if (type == StartLockerEvent.START_LOCKER_ONE_ID) {
            LockActivity.open(this);
        } else if (type == StartLockerEvent.START_LOCKER_TWO_ID) {
            LockTwoActivity.startActivity(this);
        } else {
            // A Service has no task of its own, so the activity needs FLAG_ACTIVITY_NEW_TASK to
            // start; it is also kept out of the recents list.
            Intent intent = new Intent(this, LockThreeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mScreenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
