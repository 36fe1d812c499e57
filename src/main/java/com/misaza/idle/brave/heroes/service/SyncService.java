package com.misaza.idle.brave.heroes.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import sdk.core.task.event.NotificationTaskEvent;
import sdk.core.task.model.notification.NotificationTask;

/**
 * The sync run below API 26: each start posts a notification task on the EventBus.
 */
public class SyncService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        de.greenrobot.event.EventBus.getDefault().post(new NotificationTaskEvent(new NotificationTask()));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
