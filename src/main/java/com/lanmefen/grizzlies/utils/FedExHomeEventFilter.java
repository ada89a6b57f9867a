/*
 * Runs in the background to drop venue events that carry an excluded tag or that ended before a
 * given moment, then hands the rest to a listener on the main thread. The excluded tags and the
 * reference Calendar are fixed at construction; the events are passed to execute. Kept events go
 * into an ArraySet, so events that are equal collapse into one, and the returned list need not
 * follow input order.
 */
package com.lanmefen.grizzlies.utils;

import android.os.AsyncTask;
import android.util.ArraySet;

import com.lanmefen.grizzlies.model.venue.VenueEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Filters out home events that have an excluded tag or have already ended
 */

public class FedExHomeEventFilter extends AsyncTask<VenueEvent, Void, ArrayList<VenueEvent>> {

    /**
     * Event tag names are lowercased before this lookup, so tags given to the constructor must
     * already be lowercase to match.
     */
    private ArrayList<String> excluded = new ArrayList<>();
    private Calendar today;

    /**
     * Held weakly so a pending task does not keep the listener alive; if the listener has been
     * collected, the result is dropped.
     */
    private WeakReference<HomeFilterListener> listener;

    public interface HomeFilterListener {
        public void onFilterEnded(ArrayList<VenueEvent> events);
    }

    public FedExHomeEventFilter(HomeFilterListener listener, Calendar now, String... tags) {
        if (tags != null && tags.length > 0) {
            Collections.addAll(excluded, tags);
        }

        // now must be non-null, because every event's end time is compared against it in the
        // background.
        today = now;

        if (listener != null) {
            this.listener = new WeakReference<>(listener);
        }
    }

    @Override
    protected ArrayList<VenueEvent> doInBackground(VenueEvent... events) {
        // Null or empty input returns null rather than an empty list, so listeners must handle
        // null.
        if (events != null && events.length > 0) {
            ArraySet<VenueEvent> filteredEvents = new ArraySet<>();

            for (VenueEvent event : events) {
                boolean valid = true;
                // Events with no tag list have no excluded tag; only the end-date check applies.
                if (event.getTags() != null) {
                    for (int i = 0; i < event.getTags().size(); i++) {
                        String name = event.getTags().get(i).getName();
                        if (excluded.contains(name.toLowerCase())) {
                            valid = false;
                            break;
                        }
                    }
                }

                // Filter events that has already ended
                Date endDate = new Date(event.getEndDateInMili());
                // after is strict, so an event that ends exactly at the reference time is kept.
                if (today.getTime().after(endDate)) {
                    valid = false;
                }

                if (valid) { // No excluded tags and not ended
                    filteredEvents.add(event);
                }
            }

            return new ArrayList<>(filteredEvents);
        }

        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        listener = null;
    }

    @Override
    protected void onPostExecute(ArrayList<VenueEvent> events) {
        super.onPostExecute(events);
        if (listener != null && listener.get() != null) {
            listener.get().onFilterEnded(events);
        }
    }
}
