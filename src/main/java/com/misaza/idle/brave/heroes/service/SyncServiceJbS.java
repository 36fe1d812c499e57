package com.misaza.idle.brave.heroes.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import sdk.core.task.event.NotificationTaskEvent;
import sdk.core.task.model.notification.NotificationTask;

/**
 * The sync run from API 26: a periodic job, each run posts a notification task on the EventBus.
 */
public class SyncServiceJbS extends JobService {
    private static final int JOB_ID = 1001;
    private static final long PERIOD_MS = TimeUnit.HOURS.toMillis(1);

    /**
     * Schedules the job once; while it is pending, later calls leave it as it is.
     */
    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler.getPendingJob(JOB_ID) != null)
            return;
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, SyncServiceJbS.class))
                .setPeriodic(PERIOD_MS)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        de.greenrobot.event.EventBus.getDefault().post(new NotificationTaskEvent(new NotificationTask()));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
