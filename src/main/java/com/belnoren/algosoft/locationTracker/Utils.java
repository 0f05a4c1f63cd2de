/*
 * Static helpers that register a JobScheduler job for a given service class. One schedules a
 * single run inside a short window and the other a repeating job. Both build a JobInfo with the
 * same job ID and no charging requirement, then pass it straight to the system scheduler.
 */
package com.belnoren.algosoft.locationTracker;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    public static void scheduleJob(Context context, Class<?> serviceComponent) {

        ComponentName serviceName = new ComponentName(context, serviceComponent);
        // Job ID 0 is also used by schedulePeriodicJob, so scheduling either one replaces the
        // other's pending job.
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceName);

        // Together with the deadline below, the job becomes eligible one second after scheduling
        // and is forced to run by three seconds.
        builder.setMinimumLatency(1 * 1000);
        builder.setOverrideDeadline(3 * 1000);

        builder.setRequiresCharging(false);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);



        jobScheduler.schedule(builder.build());
    }

    public static void schedulePeriodicJob(Context context, Class<?> serviceComponent) {
        ComponentName serviceName = new ComponentName(context, serviceComponent);
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceName);


        builder.setPeriodic(5000);
        builder.setRequiresCharging(false);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);


        jobScheduler.schedule(builder.build());
    }
}
