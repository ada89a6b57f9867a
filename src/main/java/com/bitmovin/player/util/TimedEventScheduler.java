/*
 * Keeps two parallel lists, times and events, in time order. updateTime and finish fire every
 * event after the previous time, up to and including the new one. The current time starts at
 * Long.MIN_VALUE, so the first update fires everything up to its time. Fired events stay
 * scheduled, so seeking back and playing forward fires them again.
 */
package com.bitmovin.player.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Fires scheduled events when the playback time, in microseconds, reaches them. While paused,
 * time updates fire nothing; a seek moves the time without firing the events passed over.
 */
public class TimedEventScheduler<T> {

    public interface TimedEventListener<T> {
        void onTagReached(long startTimeUs, T event);
    }

    private final List<Long> times = new ArrayList<>();
    private final List<T> events = new ArrayList<>();
    private TimedEventListener<T> listener;
    private long currentTimeUs = Long.MIN_VALUE;
    private boolean paused;

    public void setListener(TimedEventListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Keeps the events ordered by time; an event already behind the current time is not fired.
     */
    public void schedule(long timeUs, T event) {
        int index = 0;
        // The <= places a new event after others at the same time, so equal times fire in
        // scheduling order; with times 10, 20, 20, a new 20 goes to index 3.
        while (index < times.size() && times.get(index) <= timeUs) {
            index++;
        }
        times.add(index, timeUs);
        events.add(index, event);
    }

    public void clear() {
        times.clear();
        events.clear();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void seekTo(long timeUs) {
        currentTimeUs = timeUs;
        paused = false;
    }

    public void updateTime(long timeUs) {
        // The current time is not advanced while paused, so after resume the next update fires
        // everything passed during the pause.
        if (paused) {
            return;
        }
        long previousTimeUs = currentTimeUs;
        currentTimeUs = timeUs;
        fireBetween(previousTimeUs, timeUs);
    }

    /**
     * Playback has ended: every event after the current time is fired.
     */
    public void finish() {
        long previousTimeUs = currentTimeUs;
        currentTimeUs = Long.MAX_VALUE;
        fireBetween(previousTimeUs, Long.MAX_VALUE);
    }

    private void fireBetween(long fromUs, long toUs) {
        List<Long> firedTimes = new ArrayList<>();
        List<T> fired = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            long time = times.get(i);
            // The start is exclusive and the end inclusive, so updates 0 to 10, then 10 to 20,
            // fire an event at 10 once.
            if (time > fromUs && time <= toUs) {
                firedTimes.add(time);
                fired.add(events.get(i));
            }
        }
        // Without a listener the events in range are skipped, and the time has already moved past
        // them.
        if (listener == null) {
            return;
        }
        for (int i = 0; i < fired.size(); i++) {
            listener.onTagReached(firedTimes.get(i), fired.get(i));
        }
    }
}
