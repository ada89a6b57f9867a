/*
 * Runs a tick on the main thread once per second, calling the observer's updateEventTime while
 * running. Callers send START_MESSAGE and STOP_MESSAGE. UPDATE_MESSAGE is private and reposts
 * itself 1000 ms after each tick, so while running only one chain of pending updates is kept
 * alive.
 */
package com.lanmefen.grizzlies.ui.fedex.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class EventDayUpdateController extends Handler {
    public static final int STOP_MESSAGE = 1;
    private static final int UPDATE_MESSAGE = 2;
    public static final int START_MESSAGE = 3;

    private boolean isRunning;
    /**
     * Held weakly so queued messages don't keep the observer alive; if the reference is cleared,
     * the call is skipped but ticks go on.
     */
    private WeakReference<EventDayUpdateObserver> eventDayUpdateObserverWeakReference;

    public EventDayUpdateController(EventDayUpdateObserver eventDayUpdateObserver) {
        super(Looper.getMainLooper());
        if (eventDayUpdateObserver != null) {
            this.eventDayUpdateObserverWeakReference = new WeakReference<>(eventDayUpdateObserver);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        switch (msg.what) {
        case START_MESSAGE:
            // A start while running changes nothing: the observer's update sends a start on every
            // tick, and running that tick at once again would never let the main thread idle.
            if (isRunning) {
                break;
            }
            // A leftover tick is cleared before restarting, so a second chain can't form.
            removeMessages(UPDATE_MESSAGE);
            isRunning = true;
        // START falls through to here without a break, so the first tick runs at once instead of
        // after a second.
        case UPDATE_MESSAGE:
            // A tick that arrives after a stop is dropped without reposting, which ends the chain.
            if (!isRunning) {
                return;
            }

            if (eventDayUpdateObserverWeakReference != null && eventDayUpdateObserverWeakReference.get() != null) {
                eventDayUpdateObserverWeakReference.get().updateEventTime();
            }
            sendEmptyMessageDelayed(UPDATE_MESSAGE, 1000);
            break;
        case STOP_MESSAGE:
            isRunning = false;
            removeMessages(UPDATE_MESSAGE);
            break;
        default:
            break;
        }
    }
}
