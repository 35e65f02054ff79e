/*
 * Unbound background service that, while it exists, runs a Timer firing PollTimerTask about once a
 * minute. onCreate starts that timer and onDestroy cancels it.
 */
package com.obnovel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class PushMsgService extends Service {

    private Timer pollTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        pollTimer = new Timer(); // 定时器
        pollTimer.schedule(new PollTimerTask(this), 1, 1 * 60 * 1000);// 定时器开始，立即启动，1-分钟执行一次
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        pollTimer.cancel();
        pollTimer = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is the value of Service.START_STICKY, so the system recreates the service after
        // killing it.
        return 1;
    }

}
