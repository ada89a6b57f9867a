/*
 * Holds one event row and fills it in one of two arrangements chosen by the activity id, then
 * wires taps on the row to the EventClickNotifier that the supplied Context must implement. With
 * id 1, the row shows a tag-derived heading, the event title, and the start time after a
 * separator. With any other id, the title and time move into the first two text views.
 */
package com.alnovex.emvenue.myevents.adapters;

import android.content.Context;
import android.view.View;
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

public class TournamentEventViewHolder  extends RecyclerView.ViewHolder{

    Context context;
    ImageView calendarAddedImage;
    TextView eventName;
    TextView eventLocation;
    RelativeLayout descriptionLayout;
    TextView dayText;

    /**
     * The context is kept for tag title lookups and as the click target, and the child views are
     * looked up once per row.
     */
    public TournamentEventViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;

        calendarAddedImage = (ImageView) itemView.findViewById(R.id.addtocalendaricon);
        eventName = (TextView) itemView.findViewById(R.id.title);
        eventLocation = (TextView) itemView.findViewById(R.id.description);
        descriptionLayout = (RelativeLayout)itemView.findViewById(R.id.descriptionLayout);
        dayText = (TextView)itemView.findViewById(R.id.day_text);
    }

    public void bindContent(final EmvenueEvents emvenueEvents, int ActivityId) {
        // Stays empty when the start date does not parse as yyyy-MM-dd HH:mm:ss; otherwise it
        // holds the h:mm a form, such as 2:05 PM for a 14:05:00 start.
        String time = "";
        try {
            VzCalendar calendar = new VzCalendar("yyyy-MM-dd HH:mm:ss", emvenueEvents.getEventStartDate() );
            time = calendar.toString("h:mm a");
        } catch (Exception e) {

        }

        if(ActivityId == 1) {
            if(emvenueEvents.getTags() != null && emvenueEvents.getTags().size() > 0){
                if (!Utility.getEventTitle(emvenueEvents.getTags().get(0).getName(),context).equalsIgnoreCase("")) {
                    eventName.setText(Utility.getEventTitle(emvenueEvents.getTags().get(0).getName(),context));
                    eventName.setVisibility(View.VISIBLE);
                } else {
                    eventName.setVisibility(View.GONE);
                }
            } else {
                eventName.setVisibility(View.GONE);
            }

            eventLocation.setText(emvenueEvents.getEventTitle());
            dayText.setText(" | " + time);

            if (emvenueEvents.isAddedToCalendar()) {
                calendarAddedImage.setBackgroundResource(R.drawable.addedtocalendaricon);
            } else {
                calendarAddedImage.setBackgroundResource(R.drawable.addtocalendaricon);
            }
        } else {
            // This branch sets neither dayText nor the visibility of eventName, so both keep
            // whatever the layout or an earlier bind left.
            eventName.setText(emvenueEvents.getEventTitle());
            eventLocation.setText(time);
            if (emvenueEvents.isAddedToCalendar()) {
                calendarAddedImage.setBackgroundResource(R.drawable.addedtocalendaricon);
            } else {
                calendarAddedImage.setBackgroundResource(R.drawable.addtocalendaricon);
            }
        }
        // The cast throws ClassCastException if the context is not an EventClickNotifier. The icon
        // reports false and the description area reports true, and each bind replaces the
        // listeners set by the previous one.
        final EventClickNotifier eventClickNotifier = (EventClickNotifier) context;
        calendarAddedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventClickNotifier.onEventClickSuccess(emvenueEvents, false);
            }
        });

        descriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eventClickNotifier.onEventClickSuccess(emvenueEvents, true);
            }
        });
    }
}
