/*
 * Flattens a month-keyed map of events into one list for the calendar adapter, off the main
 * thread. When categories are given, each month is first narrowed to events that have at least one
 * of them. Every remaining event is marked as an EVENT cell with its month key, and a month left
 * empty becomes a single placeholder marked EMPTY. Months keep the map's insertion order, and
 * onPostExecute passes the list, or null when the map is null or empty, to the listener.
 */
package com.lanmefen.grizzlies.ui.fedex.calendar.filter;

import android.os.AsyncTask;

import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.model.venue.VenueEventCategory;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class EventMonthListFormatter extends AsyncTask<Void, Void, ArrayList<VenueEvent>> {

    private EventMonthListFormatterListener listener;
    private LinkedHashMap<String, ArrayList<VenueEvent>> linkedHashMap;
    private ArrayList<VenueEventCategory> categories;

    public EventMonthListFormatter(EventMonthListFormatterListener listener, LinkedHashMap<String, ArrayList<VenueEvent>> linkedHashMap, ArrayList<VenueEventCategory> categories) {
        this.listener = listener;
        this.linkedHashMap = linkedHashMap;
        this.categories = categories;
    }

    @Override
    protected ArrayList<VenueEvent> doInBackground(Void... voids) {

        if (linkedHashMap != null && linkedHashMap.size() > 0) {
            ArrayList<VenueEvent> result = new ArrayList<VenueEvent>();

            if (categories != null && categories.size() > 0) {
                // The new map keeps every month key in order, so filtering drops events but never
                // months.
                LinkedHashMap<String, ArrayList<VenueEvent>> filteredMap = new LinkedHashMap<>();
                for (String key : linkedHashMap.keySet()) {
                    ArrayList<VenueEvent> venueEvents = linkedHashMap.get(key);

                    ArrayList<VenueEvent> filteredEvents = new ArrayList<>();
                    //Filtered venue events
                    if (venueEvents != null) {
                        for (VenueEvent venueEvent : venueEvents) {
                            if (venueEvent.getCategories() != null && venueEvent.getCategories().size() > 0) {
                                for (VenueEventCategory category : venueEvent.getCategories()) {
                                    // An event with a null or empty category list never passes,
                                    // even if marked EMPTY. Otherwise one match is enough: a
                                    // filter of [A] keeps an event tagged [B, A] on the second
                                    // pass, then breaks.
                                    if (venueEvent.getCellType() == VenueEvent.CELL_TYPE.EMPTY || categories.contains(category)) {
                                        filteredEvents.add(venueEvent);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    filteredMap.put(key, filteredEvents);
                }
                // Later steps see only the filtered lists; the caller's map object itself is not
                // changed.
                linkedHashMap = filteredMap;
            }

            for (String key : linkedHashMap.keySet()) {
                ArrayList<VenueEvent> venueEvents = linkedHashMap.get(key);

                if (venueEvents != null && venueEvents.size() > 0) {

                    for (VenueEvent venueEvent : venueEvents) {
                        // Events are changed in place, so their cell type and date key also change
                        // for anyone else holding the same objects.
                        venueEvent.setCellType(VenueEvent.CELL_TYPE.EVENT);
                        venueEvent.setDateKey(key);
                        result.add(venueEvent);
                    }

                }
                else {  //if nothing to display
                    // A month with no events left yields one blank event carrying only its key and
                    // the EMPTY type, so the adapter shows a placeholder row for it.
                    VenueEvent venueEvent = new VenueEvent();
                    venueEvent.setDateKey(key);
                    venueEvent.setCellType(VenueEvent.CELL_TYPE.EMPTY);
                    result.add(venueEvent);
                }


            }
            return result;

        } else {
            return null;
        }
    }


    @Override
    protected void onPostExecute(ArrayList<VenueEvent> venueEvents) {
        if (listener!=null)
        {
            listener.onSuccess(venueEvents);
        }
    }


    public interface EventMonthListFormatterListener {
        void  onSuccess(ArrayList<VenueEvent> venueEvents);
    }

}
