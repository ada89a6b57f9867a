/*
 * Represents one scheduled occurrence of a venue event, holding start and stop date strings and a
 * ticket URL. VenueEvent.getWebUrl reads the ticket URL of the first occurrence when the event has
 * no web URL of its own. The three strings are written to a Parcel and read back in the same
 * order.
 */
package com.lanmefen.grizzlies.model.venue;

import android.os.Parcel;
import android.os.Parcelable;

public class VenueOccurrence implements Parcelable
{
    private String eventStartDate;
    private String eventStopDate;
    private String ticketURL;

    public String getEventStartDate()
    {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate)
    {
        this.eventStartDate = eventStartDate;
    }

    public String getEventStopDate()
    {
        return eventStopDate;
    }

    public String getTicketURL()
    {
        return ticketURL;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order must match the Parcel constructor: start, stop, then ticket URL.
        dest.writeString(this.eventStartDate);
        dest.writeString(this.eventStopDate);
        dest.writeString(this.ticketURL);
    }

    public VenueOccurrence()
    {
    }

    protected VenueOccurrence(Parcel in)
    {
        this.eventStartDate = in.readString();
        this.eventStopDate = in.readString();
        this.ticketURL = in.readString();
    }

    public static final Creator<VenueOccurrence> CREATOR = new Creator<VenueOccurrence>()
    {
        @Override
        public VenueOccurrence createFromParcel(Parcel source)
        {
            return new VenueOccurrence(source);
        }

        @Override
        public VenueOccurrence[] newArray(int size)
        {
            return new VenueOccurrence[size];
        }
    };
}
