/*
 * Routes work to threads: the UI thread of a given activity, the DalbenexThreadExecutor singleton
 * for immediate, delayed and repeating tasks, or the AsyncTask pool. Most scheduling helpers
 * return the ScheduledFuture so callers can cancel the task.
 */
package com.dalbenex.dalbenexSDK.utils;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ThreadUtils
{
    private ThreadUtils() {}

    public static void runOnUiThread(Activity activity, Runnable runnable)
    {
        // A null activity drops the runnable without running it or reporting anything.
        if(activity!=null)
            activity.runOnUiThread(runnable);


    }

    public static void runOnExecutor(Runnable runnable) {
        DalbenexThreadExecutor.getInstance().execute(runnable);
    }

    public static ScheduledFuture runPeriodically(Runnable runnable, int intervalInSeconds) {
        return runPeriodically(runnable, intervalInSeconds, TimeUnit.SECONDS);
    }

    /**
     * The first run starts at once (initial delay 0); later runs start every interval units,
     * measured from the start of one run to the start of the next.
     */
    public static ScheduledFuture<?> runPeriodically(Runnable runnable, int interval, TimeUnit timeUnit) {
        return DalbenexThreadExecutor.getInstance().scheduleAtFixedRate(runnable, 0, interval, timeUnit);
    }

    /**
     * initialOffsetInSeconds is passed as the delay between runs, counted in timeUnit; the first
     * run still starts at once, and each later run starts that long after the previous one ends.
     */
    public static ScheduledFuture runWithFixedDelay(Runnable runnable, int initialOffsetInSeconds, TimeUnit timeUnit) {
        return DalbenexThreadExecutor.getInstance().scheduleWithFixedDelay(runnable, 0, initialOffsetInSeconds,timeUnit);
    }

    /**
     * The delay is counted in seconds; the ScheduledFuture is discarded, so a task scheduled this
     * way cannot be cancelled.
     */
    public static void runInFuture(Runnable runnable, int futureInSeconds) {
        runInFuture(runnable, futureInSeconds, TimeUnit.SECONDS);
    }

    public static ScheduledFuture<?> runInFuture(Runnable runnable, long futureTime, TimeUnit timeUnit) {
        return DalbenexThreadExecutor.getInstance().schedule(runnable, futureTime, timeUnit);
    }

    /**
     * Runs on the shared AsyncTask thread pool, not on DalbenexThreadExecutor.
     */
    public static void runAsync(Runnable runnable) {
        AsyncTask.execute(runnable);
    }
}
