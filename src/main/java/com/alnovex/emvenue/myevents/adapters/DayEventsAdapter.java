/*
 * Binds a list of EmvenueEvents into RecyclerView rows inflated from view_tournament_event_item,
 * one row per list element in list order. Each bind fills in a tag-derived heading, the event
 * title, the start time and the calendar icon. It then attaches click listeners that report that
 * row's event to the adapter's Context, which must implement EventClickNotifier.
 */
package com.alnovex.emvenue.myevents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmvenueEventTag;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.myevents.holder.EventClickNotifier;
import com.alnovex.emvenue.myevents.utils.Utility;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.ArrayList;
import java.util.List;

public class DayEventsAdapter extends RecyclerView.Adapter<DayEventsAdapter.ViewHolder> {
    Context context;
    List<EmvenueEvents> events;

    public DayEventsAdapter(Context context, List<EmvenueEvents> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tournament_event_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String time = "";
        ArrayList<EmvenueEventTag> tags = events.get(position).getTags();
        // The heading appears only when the event has at least one tag and Utility.getEventTitle
        // returns a non-empty string for the first tag's name; every other case hides it with
        // GONE, so it takes no space.
        if(tags != null && events.get(position).getTags().size() > 0){
            if (!Utility.getEventTitle(events.get(position).getTags().get(0).getName(),context).equalsIgnoreCase("")) {
                holder.eventName.setText(Utility.getEventTitle(events.get(position).getTags().get(0).getName(),context));
                holder.eventName.setVisibility(View.VISIBLE);
            } else {
                holder.eventName.setVisibility(View.GONE);
            }
        } else {
            holder.eventName.setVisibility(View.GONE);
        }
        // The start date is parsed as yyyy-MM-dd HH:mm:ss and re-formatted as h:mm a, so a
        // 14:05:00 start shows as 2:05 PM in an English locale; if either step throws, time stays
        // empty and the row shows only the separator.
        try {
            VzCalendar calendar = new VzCalendar("yyyy-MM-dd HH:mm:ss", events.get(position).getEventStartDate() );
            time = calendar.toString("h:mm a");
        } catch (Exception e) {

        }
        // Both branches set the background, so a recycled holder never keeps the icon of the event
        // it showed before.
        if (events.get(position).isAddedToCalendar()) {
            holder.calendarAddedImage.setBackgroundResource(R.drawable.addedtocalendaricon);
        } else {
            holder.calendarAddedImage.setBackgroundResource(R.drawable.addtocalendaricon);
        }
        holder.eventLocation.setText(events.get(position).getEventTitle());
        holder.dayText.setText(" | " + time);

        // Listeners are attached again on every bind so they capture this position's event,
        // replacing those set for whatever event the holder showed earlier.
        holder.onClick(events.get(position));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView calendarAddedImage;
        public TextView eventName;
        public TextView eventLocation;
        public RelativeLayout descriptionLayout;
        public TextView dayText;

        private View view;

        /**
         * Looks up each child view once per inflated row, so a bind only sets content.
         */
        private ViewHolder(View view) {
            super(view);

            calendarAddedImage = (ImageView) view.findViewById(R.id.addtocalendaricon);
            eventName = (TextView) view.findViewById(R.id.title);
            eventLocation = (TextView) view.findViewById(R.id.description);
            descriptionLayout = (RelativeLayout)view.findViewById(R.id.descriptionLayout);
            dayText = (TextView)view.findViewById(R.id.day_text);

            this.view = view;

        }

        /**
         * A tap on the description area reports the event with true and a tap on the calendar icon
         * reports it with false; the cast throws ClassCastException when the adapter's context
         * does not implement EventClickNotifier.
         */
        private void onClick(final EmvenueEvents events) {
            final EventClickNotifier eventClickNotifier = (EventClickNotifier) context;
            descriptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventClickNotifier.onEventClickSuccess(events, true);
                }
            });

            calendarAddedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventClickNotifier.onEventClickSuccess(events, false);
                }
            });
        }
    }
}
