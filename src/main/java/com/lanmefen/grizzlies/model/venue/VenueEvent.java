/*
 * Models a venue event that serves several screens through its interfaces. Home lists use its
 * transient cell type and date key, RSVP lists use its id, title, formatted date, month key, photo
 * and RSVP flag, and sorting uses its start time. Start and end times arrive as strings and are
 * parsed into Calendars on first use, then cached. The formatted RSVP date and the month key are
 * also computed once from the start calendar and cached. Content fields, the start calendar and
 * the RSVP state are written to a Parcel in a fixed order that the Parcel constructor must mirror.
 */
package com.lanmefen.grizzlies.model.venue;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.ui.fedex.home.FedExHomeItem;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeModel;
import com.lanmefen.grizzlies.ui.share.events.RSVPEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class VenueEvent implements Parcelable, Comparable<VenueEvent>, FedExHomeItem, GrindCityHomeModel, RSVPEvent
{
    private int eventId;
    private String eventTitle;
    private String eventShortDescription;
    private String eventDescriptionHTML;
    private String webUrl;

    private String eventStartDate;
    private String eventEndDate;
    private String eventImage1;
    private String eventImage2;
    private String eventImage3;
    private String metaData2;

    private String eventLastModifiedDate;
    private ArrayList<VenueEventCategory> categories;
    private ArrayList<VenueEventTag> tags;
    private ArrayList<VenueOccurrence> occurrences;
    /**
     * Transient and not written to the Parcel, so a rebuilt instance has null here until it is set
     * again.
     */
    private transient CELL_TYPE cellType;
    /**
     * Like cellType, this is transient and not written to the Parcel.
     */
    private transient String dateKey;
    /**
     * Cache of the parsed eventStartDate. It is filled on first use and written to the Parcel, so
     * a rebuilt event does not need to parse again.
     */
    private Calendar startDateCalendar;
    /**
     * Cache of the parsed eventEndDate. Unlike the start calendar it is not written to the Parcel,
     * so after unparcelling it is rebuilt from the string.
     */
    private Calendar endDateCalendar;
    /**
     * Cached result of getDate; it is written to the Parcel together with rsvpMonthKey and rsvp.
     */
    private String rsvpDate;
    private String rsvpMonthKey;
    private boolean rsvp;

    public void setOccurrences(ArrayList<VenueOccurrence> occurrences)
    {
        this.occurrences = occurrences;
    }

    public String getDateKey()
    {
        return dateKey;
    }

    public void setDateKey(String dateKey)
    {
        this.dateKey = dateKey;
    }

    public CELL_TYPE getCellType()
    {
        return cellType;
    }

    public void setCellType(CELL_TYPE cellType)
    {
        this.cellType = cellType;
    }

    public int getEventId()
    {
        return eventId;
    }

    public String getEventTitle()
    {
        return eventTitle;
    }

    public String getEventShortDescription()
    {
        return eventShortDescription;
    }

    public String getEventDescriptionHTML()
    {
        return eventDescriptionHTML;
    }

    /**
     * Falls back to the first occurrence's ticket URL when webUrl is null or empty. With no
     * occurrences, the empty or null webUrl itself is returned. Only the first occurrence is
     * checked.
     */
    public String getWebUrl()
    {
        if (TextUtils.isEmpty(webUrl))
        {
            if (occurrences != null && occurrences.size() > 0)
            {
                VenueOccurrence occurrence = occurrences.get(0);
                return occurrence.getTicketURL();
            }
        }
        return webUrl;
    }

    public String getEventStartDate()
    {
        return eventStartDate;
    }

    public String getEventEndDate()
    {
        return eventEndDate;
    }

    public String getEventImage1()
    {
        return eventImage1;
    }

    public String getEventImage2()
    {
        return eventImage2;
    }

    public String getEventImage3()
    {
        return eventImage3;
    }

    public String getEventLastModifiedDate()
    {
        return eventLastModifiedDate;
    }

    public ArrayList<VenueEventCategory> getCategories()
    {
        return categories;
    }

    public ArrayList<VenueEventTag> getTags()
    {
        return tags;
    }

    public long getStartDateInMili()
    {
        if (startDateCalendar == null)
        {
            // Parsed once and kept. If no calendar comes back, the field stays null and the parse
            // runs again on the next call.
            startDateCalendar = DateHelper.calendarFromString(eventStartDate, "yyyy-MM-dd HH:mm:ss.S");
        }
        // Returns 0 when no start calendar is available, which puts such events first in
        // compareTo.
        return startDateCalendar != null ? startDateCalendar.getTimeInMillis() : 0;
    }

    public long getEndDateInMili()
    {
        if (endDateCalendar == null)
        {
            endDateCalendar = DateHelper.calendarFromString(eventEndDate, "yyyy-MM-dd HH:mm:ss.S");
        }
        // Returns 0 when no end calendar is available.
        return endDateCalendar != null ? endDateCalendar.getTimeInMillis() : 0;
    }

    public String getMetaData2()
    {
        return metaData2;
    }

    public ArrayList<VenueOccurrence> getOccurrences()
    {
        return occurrences;
    }

    /**
     * Shares its cache with getStartDateInMili, so whichever of the two runs first does the
     * parsing.
     */
    public Calendar getStartDateCalendar()
    {
        if (startDateCalendar == null)
        {
            startDateCalendar = DateHelper.calendarFromString(eventStartDate, "yyyy-MM-dd HH:mm:ss.S");
        }
        return startDateCalendar;
    }

    public Calendar getEndDateCalendar()
    {
        if (endDateCalendar == null)
        {
            endDateCalendar = DateHelper.calendarFromString(eventEndDate, "yyyy-MM-dd HH:mm:ss.S");
        }
        return endDateCalendar;
    }

    /**
     * True when any tag's name is exactly "RSVP", with case counting; false when the tag list is
     * null or empty.
     */
    public boolean tagsContentRSVP()
    {
        if (tags != null && tags.size() > 0)
        {
            for (VenueEventTag tag : tags)
            {
                if ("RSVP".contentEquals(tag.getName()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString()
    {
        return "VenueEvent{" +
                "eventId=" + eventId +
                ", eventTitle='" + eventTitle + '\'' +
                ", eventShortDescription='" + eventShortDescription + '\'' +
                ", eventDescriptionHTML='" + eventDescriptionHTML + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", eventStartDate='" + eventStartDate + '\'' +
                ", eventEndDate='" + eventEndDate + '\'' +
                ", eventImage1='" + eventImage1 + '\'' +
                ", eventImage2='" + eventImage2 + '\'' +
                ", eventImage3='" + eventImage3 + '\'' +
                ", metaData2='" + metaData2 + '\'' +
                ", eventLastModifiedDate='" + eventLastModifiedDate + '\'' +
                ", categories=" + categories +
                ", tags=" + tags +
                ", startDateCalendar=" + startDateCalendar +
                ", occurrences=" + occurrences +
                ", cellType=" + cellType +
                ", dateKey='" + dateKey + '\'' +
                '}';
    }

    /**
     * Two events are equal only if all their content fields match, including the start calendar.
     * The calendar is parsed here if not yet cached, so an instance that has parsed its calendar
     * matches one that has not when the strings are the same.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        VenueEvent that = (VenueEvent) o;
        // Occurrences, the end calendar, the RSVP fields, the cell type and the date key are not
        // compared, so events that differ only in those still count as equal.
        return eventId == that.eventId &&
                Objects.equals(eventTitle, that.eventTitle) &&
                Objects.equals(eventShortDescription, that.eventShortDescription) &&
                Objects.equals(eventDescriptionHTML, that.eventDescriptionHTML) &&
                Objects.equals(webUrl, that.webUrl) &&
                Objects.equals(eventStartDate, that.eventStartDate) &&
                Objects.equals(eventEndDate, that.eventEndDate) &&
                Objects.equals(eventImage1, that.eventImage1) &&
                Objects.equals(eventImage2, that.eventImage2) &&
                Objects.equals(eventImage3, that.eventImage3) &&
                Objects.equals(metaData2, that.metaData2) &&
                Objects.equals(eventLastModifiedDate, that.eventLastModifiedDate) &&
                Objects.equals(categories, that.categories) &&
                Objects.equals(tags, that.tags) &&
                Objects.equals(getStartDateCalendar(), that.getStartDateCalendar());
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields that equals compares, going through getStartDateCalendar so that
        // cached and uncached instances hash alike.
        return Objects.hash(eventId, eventTitle, eventShortDescription, eventDescriptionHTML, webUrl, eventStartDate, eventEndDate, eventImage1, eventImage2, eventImage3, metaData2, eventLastModifiedDate, categories, tags, getStartDateCalendar());
    }

    /**
     * A named concrete list type with no members of its own.
     */
    public static class List extends ArrayList<VenueEvent>
    {

    }

    public VenueEvent()
    {
    }

    @Override
    public int compareTo(VenueEvent event2)
    {
        // Orders events by start time in milliseconds, earliest first. For example, starts of 1000
        // and 2000 give -1, so the 1000 event sorts first. Events without a parsed start count as
        // 0 ms.
        return Long.compare(getStartDateInMili(), event2.getStartDateInMili());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The field order here must match the Parcel constructor exactly, because Parcel reads go
        // by position. A new field has to be added at the same position on both sides.
        dest.writeInt(this.eventId);
        dest.writeString(this.eventTitle);
        dest.writeString(this.eventShortDescription);
        dest.writeString(this.eventDescriptionHTML);
        dest.writeString(this.webUrl);
        dest.writeString(this.eventStartDate);
        dest.writeString(this.eventEndDate);
        dest.writeString(this.eventImage1);
        dest.writeString(this.eventImage2);
        dest.writeString(this.eventImage3);
        dest.writeString(this.metaData2);
        dest.writeString(this.eventLastModifiedDate);
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.tags);
        // The start Calendar is written through Java serialization. The end calendar, cell type
        // and date key are not written at all.
        dest.writeSerializable(this.startDateCalendar);
        dest.writeTypedList(this.occurrences);
        // The boolean is stored as an int, 1 for true, and is read back as true only when it
        // equals 1.
        dest.writeInt(this.rsvp ? 1 : 0);
        dest.writeString(this.rsvpDate);
        dest.writeString(this.rsvpMonthKey);
    }

    protected VenueEvent(Parcel in)
    {
        this.eventId = in.readInt();
        this.eventTitle = in.readString();
        this.eventShortDescription = in.readString();
        this.eventDescriptionHTML = in.readString();
        this.webUrl = in.readString();
        this.eventStartDate = in.readString();
        this.eventEndDate = in.readString();
        this.eventImage1 = in.readString();
        this.eventImage2 = in.readString();
        this.eventImage3 = in.readString();
        this.metaData2 = in.readString();
        this.eventLastModifiedDate = in.readString();
        this.categories = in.createTypedArrayList(VenueEventCategory.CREATOR);
        this.tags = in.createTypedArrayList(VenueEventTag.CREATOR);
        // Cast back from Serializable; it is null when no calendar had been parsed before the
        // write.
        this.startDateCalendar = (Calendar) in.readSerializable();
        this.occurrences = in.createTypedArrayList(VenueOccurrence.CREATOR);
        this.rsvp = in.readInt() == 1;
        this.rsvpDate = in.readString();
        this.rsvpMonthKey = in.readString();
    }

    public static final Parcelable.Creator<VenueEvent> CREATOR = new Parcelable.Creator<VenueEvent>()
    {
        @Override
        public VenueEvent createFromParcel(Parcel source)
        {
            return new VenueEvent(source);
        }

        @Override
        public VenueEvent[] newArray(int size)
        {
            return new VenueEvent[size];
        }
    };

    @Override
    public String getId()
    {
        // The numeric id as a string; for example, 42 becomes "42".
        return "" + eventId;
    }

    @Override
    public boolean isRSVPD()
    {
        return rsvp;
    }

    @Override
    public void setRSVPD(boolean rsvp)
    {
        this.rsvp = rsvp;
    }

    @Override
    public String getTitle()
    {
        return eventTitle;
    }

    @Override
    public String getDate()
    {
        // Formatted once from the start calendar and cached. Without a calendar the result stays
        // null and formatting runs again on the next call.
        if (rsvpDate == null)
        {
            // The English locale keeps month and weekday names the same whatever the device
            // language. The output is the full month name, a two-digit day and a four-digit year,
            // then, after a bar, the weekday name and a 12-hour time with AM/PM.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy | EEEE - h:mm a", Locale.ENGLISH);
            Calendar calendar = getStartDateCalendar();
            if (calendar != null)
            {
                rsvpDate = dateFormat.format(calendar.getTime());
            }
        }
        return rsvpDate;
    }

    @Override
    public String getPhoto()
    {
        return eventImage1;
    }

    @Override
    public String getMothKey()
    {
        // Cached the same way as getDate. The key is a four-digit year, a hyphen and a two-digit
        // month, so sorting the keys as text puts them in time order.
        if (rsvpMonthKey == null)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
            Calendar calendar = getStartDateCalendar();
            if (calendar != null)
            {
                rsvpMonthKey = dateFormat.format(calendar.getTime());
            }
        }
        return rsvpMonthKey;
    }

    /**
     * Layout kinds for list cells, set through setCellType.
     */
    public enum CELL_TYPE
    {
        EVENT,
        TRIGGY,
        EMPTY,
        ADV
    }
}
