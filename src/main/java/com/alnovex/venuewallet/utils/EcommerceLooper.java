/*
 * A single process-wide one-shot timer. start posts a callback that calls onTimerFinished after
 * the tacit_retry_interval resource, in milliseconds. stop cancels it and calls onTimerStopped.
 * All state is static, so a new start replaces any pending timer and its notifier.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.os.Handler;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.notifiers.EcommerceLooperNotifier;

public class EcommerceLooper {

    private static EcommerceLooperNotifier notifier;
    private static Handler handler ;
    private static Runnable runnable;
    private static boolean running;

    private static boolean isRunning() {
        return running;
    }

    public static void start(Context context, EcommerceLooperNotifier looperNotifier){

        if(isRunning()) removeCallback();

        notifier = looperNotifier;
        // new Handler() binds to the calling thread's Looper, so start must run on a thread that
        // has one.
        handler = new Handler();
        running = true;

        runnable = new Runnable(){
            @Override
            public void run() {
                notifier.onTimerFinished();
            }
        };

        handler.postDelayed(runnable, context.getResources().getInteger(R.integer.tacit_retry_interval));

    }

    private static void removeCallback(){
        if(handler!=null && runnable!=null) {
            // running is cleared only here, not when the callback fires, so calling stop after the
            // timer has finished still calls onTimerStopped.
            running = false;
            handler.removeCallbacks(runnable);
        }
    }

    public static void stop(){
        if(isRunning()) {
            if(notifier!=null) notifier.onTimerStopped();
            removeCallback();
        }
    }


}
