/*
 * Groups venue events into month buckets on a background thread and reports the result to a
 * listener. onPreExecute calls onStartSort on the main thread, and doInBackground builds a map
 * keyed by the month and year of each event's start time. After that, onSuccess or onCancel
 * delivers the outcome, and the listener reference is then dropped.
 */
package com.lanmefen.grizzlies.ui.fedex.calendar;

import android.os.AsyncTask;

import androidx.collection.ArrayMap;

import com.lanmefen.grizzlies.model.venue.VenueEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class EventMonthSeparator extends AsyncTask<VenueEvent, Void, Map<String, ArrayList<VenueEvent>>> {
    private EventSeparatorResultListener listener;

    /**
     * Constructor
     *
     * @param cListener - listener
     */
    public EventMonthSeparator(EventSeparatorResultListener cListener) {
        listener = cListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStartSort();
        }
    }

    @Override
    protected Map<String, ArrayList<VenueEvent>> doInBackground(VenueEvent... venueEvents) {
        // ArrayMap does not keep insertion order, so callers cannot rely on key order following
        // event order.
        Map<String, ArrayList<VenueEvent>> res = new ArrayMap<>();

        // A new formatter is made per run because SimpleDateFormat is not thread-safe, and
        // Locale.US keeps the digits ASCII. The month comes from the device's default time zone,
        // so an event starting in March of year Y gets the key "03-Y".
        SimpleDateFormat format = new SimpleDateFormat("MM-yyyy", Locale.US);

        // Null or empty input yields an empty map, not null.
        if (venueEvents != null && venueEvents.length > 0) {
            for (VenueEvent m : venueEvents) {

                String dateKey = format.format(new Date(m.getStartDateInMili()));

                ArrayList<VenueEvent> dateEvents = res.get(dateKey);

                // The first event of a month creates that month's list and later ones append to
                // it, so each list keeps the input order.
                if (dateEvents == null) {
                    dateEvents = new ArrayList<>();
                    res.put(dateKey, dateEvents);
                }

                dateEvents.add(m);
            }
        }

        return res;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            listener.onCancel();
        }
        // Clearing the listener means it is not called again and is not kept after the task ends.
        listener = null;
    }

    @Override
    protected void onPostExecute(Map<String, ArrayList<VenueEvent>> result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onSuccess(result);
        }
        // Same as on cancel: the listener is notified once and then released.
        listener = null;
    }

    /**
     * Event separation result listener
     */
    public interface EventSeparatorResultListener {
        void onStartSort();

        /**
         * on success
         *
         * @param result events grouped by "MM-yyyy" month key
         */
        void onSuccess(Map<String, ArrayList<VenueEvent>> result);

        /**
         * on cancel sort event
         */
        void onCancel();
    }
}
