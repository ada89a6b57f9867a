/*
 * Shows events grouped into dated sections, one section per map entry in the map's insertion
 * order. Each header is built from the first event of its section. Item rows are created and bound
 * through TournamentEventViewHolder, together with the activity id passed at construction.
 */
package com.alnovex.emvenue.myevents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.widgets.sectionalview.SimpleSectionedAdapter;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TournamentEventSectionAdapter extends SimpleSectionedAdapter<TournamentEventViewHolder> {

    public LinkedHashMap<String, List<EmvenueEvents>> arrayMap;
    public Context context;
    int activityId = 0;
    public TournamentEventSectionAdapter(Context context, LinkedHashMap<String, List<EmvenueEvents>> arraySparse, int ActivityId) {
        arrayMap = arraySparse;
        this.context = context;
        activityId = ActivityId;
    }

    @Override
    protected String getSectionHeaderTitle(int section) {
        // Section index n is the nth value of the LinkedHashMap, so sections appear in the order
        // their keys were inserted; get(0) requires every section list to be non-empty.
        List<EmvenueEvents> eventsList = (List<EmvenueEvents>)arrayMap.values().toArray()[section];
        EmvenueEvents events = eventsList.get(0);

        return formatEventDate(events.getEventStartDate());
    }

    @Override
    protected int getSectionCount() {
        return arrayMap.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        List<EmvenueEvents> events = (List<EmvenueEvents>)arrayMap.values().toArray()[section];
        return events.size();
    }

    @Override
    protected TournamentEventViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View templateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tournament_event_item, parent, false);
        return new TournamentEventViewHolder(context, templateView);
    }

    @Override
    protected void onBindItemViewHolder(TournamentEventViewHolder holder, int section, int position) {

        // Uses the same index lookup as the header: section picks the list and position picks the
        // event inside it.
        holder.bindContent( ((List<EmvenueEvents>)arrayMap.values().toArray()[section]).get(position), activityId);
    }


    /**
     * Builds the weekday in upper case, then " | ", then the month name in upper case and the day
     * of month without padding, using the default locale and time zone. If parsing throws, the
     * stack trace is printed and an empty header is returned.
     */
    private  String formatEventDate(String eventDate) {
        String dateString = "";
        try {
            VzCalendar calendar = new VzCalendar("yyyy-MM-dd hh:mm", eventDate, TimeZone.getDefault());

            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault() );
            String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            int date = calendar.get(Calendar.DAY_OF_MONTH);

            dateString = day.toUpperCase() + " | " + month.toUpperCase() + " " + String.valueOf(date);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }

}
