/*
 * Represents one calendar cell for venue events: its date, the first and second events, the full
 * list, and a flag set when the first tags of those two events differ. Logos are chosen from a
 * tag's name. The game-related interface methods return fixed neutral values. Being Parcelable, it
 * is written without secondEvent and the flag and rebuilds both when read.
 */
package com.lanmefen.grizzlies.widgets.calendar.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.model.venue.VenueEventTag;
import com.lanmefen.grizzlies.widgets.calendar.CalendarDayItem;

import java.util.List;

public class FedexDay implements CalendarDayItem, Parcelable {
    private int day;
    private int month;
    private int year;
    private boolean selected;

    private VenueEvent event;
    private VenueEvent secondEvent;
    private List<VenueEvent> moreEvents ;

    private boolean hasMoreEvents;

    public FedexDay(int day, int month, int year, List<VenueEvent> events) {
        this.day = day;
        this.month = month;
        this.year = year;

        this.event = events != null && events.size() > 0 ? events.get(0) : null;
        this.secondEvent = events != null && events.size() > 1 ? events.get(1) : null;
        // Keeps the whole list, including the first and second events.
        this.moreEvents = events;
        this.selected = false;
        this.hasMoreEvents = firstTagsDiffer(this.event, this.secondEvent);
    }

    /**
     * True only when both events have tags and their first tags differ. Any exception, such as
     * null tags, makes it false.
     */
    private static boolean firstTagsDiffer(VenueEvent event, VenueEvent secondEvent) {
        try {
            return event != null &&
                    secondEvent != null &&
                    event.getTags().size() > 0 &&
                    secondEvent.getTags().size() > 0 &&
                    !event.getTags().get(0).equals(secondEvent.getTags().get(0));
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isDay(int day, int month, int year) {
        return this.day == day && this.month == month && this.year == year;
    }

    public boolean isMoreEvents() {
        return hasMoreEvents;
    }

    public int getSecondLogo(){
        // Uses the second event's first tag; with no second event, null tags or an empty tag list
        // it returns transparent.
        VenueEventTag tag = this.secondEvent != null && this.secondEvent.getTags() != null && this.secondEvent.getTags().size() > 0 ? this.secondEvent.getTags().get(0) : null;
        return tag != null ? getLogoForCategoryId(tag) :  R.color.transparent;
    }

    public List<VenueEvent> getMoreEvents() {
        return this.moreEvents;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    ///////////////////////
    ////////  Interface impl
    ///////////////////////
    @Override
    public String getDay() {
        // A negative day displays as an empty string, e.g. -1 gives "".
        return this.day < 0 ? "" : "" + this.day;
    }

    @Override
    public String month() {
        return "" + this.month;
    }

    @Override
    public String year() {
        return "" + this.year;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean hasEvent() {
        return this.event != null;
    }

    @Override
    public int getLogo() {
        // Uses only the first tag of the first event; with no event or no tags it returns
        // transparent.
        if (this.event != null && this.event.getTags() != null && this.event.getTags().size() > 0) {
            VenueEventTag tag = this.event.getTags().get(0);
            return getLogoForCategoryId(tag);
        }
        return R.color.transparent;
    }

    @Override
    public boolean equals(Object o) {
        // Events and selection are ignored; two cells are equal when day, month and year match.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FedexDay day1 = (FedexDay) o;

        if (day != day1.day) return false;
        if (month != day1.month) return false;
        return year == day1.year;
    }

    @Override
    public int hashCode() {
        int result = day;
        result = 31 * result + month;
        result = 31 * result + year;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.day);
        dest.writeInt(this.month);
        dest.writeInt(this.year);
        dest.writeParcelable(this.event, flags);
        // secondEvent and hasMoreEvents are not parceled; FedexDay(Parcel) rebuilds them from
        // moreEvents. Reads in FedexDay(Parcel) must follow this write
        // order.
        dest.writeTypedList(this.moreEvents);
        // Written last, so FedexDay(Parcel) reads it after the list.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected FedexDay(Parcel in) {
        this.day = in.readInt();
        this.month = in.readInt();
        this.year = in.readInt();
        this.event = in.readParcelable(Game.class.getClassLoader());
        this.moreEvents = in.createTypedArrayList(VenueEvent.CREATOR);
        this.selected = in.readByte() != 0;
        // Rebuilt the same way the public constructor builds them, so a parceled copy reports the
        // same isMoreEvents.
        this.secondEvent = this.moreEvents != null && this.moreEvents.size() > 1 ? this.moreEvents.get(1) : null;
        this.hasMoreEvents = firstTagsDiffer(this.event, this.secondEvent);
    }

    public static final Parcelable.Creator<FedexDay> CREATOR = new Parcelable.Creator<FedexDay>() {
        @Override
        public FedexDay createFromParcel(Parcel source) {
            return new FedexDay(source);
        }

        @Override
        public FedexDay[] newArray(int size) {
            return new FedexDay[size];
        }
    };

    private int getLogoForCategoryId(VenueEventTag tag){
        System.err.println("tag: " + tag);

        String tagName = tag != null ? tag.getName() : "";
        // Matching ignores case, e.g. "Concerts" and "concert" both give the concert drawable,
        // "mma" and "wrestling" share one drawable, and any other name or a null tag gives the
        // basketball drawable.
        switch (tagName.toLowerCase()) {
            case "boxing":
                return R.drawable.fedex_calendar_boxing;
            case "comedy":
                return R.drawable.fedex_calendar_comedy;
            case "wrestling":
            case "mma":
                return R.drawable.fedex_calendar_wrestling;
            case "concert":
            case "concerts":
                return R.drawable.fedex_calendar_concert;
            case "family event":
                return R.drawable.fedex_calendar_familly;
            case "graduation":
                return R.drawable.fedex_forum_calendar_graduation;
            default:
                return R.drawable.fedex_calendar_basketball;
        }

    }

    @Override
    public Game game() {
        // Unlike Day, this returns null, so callers of game() on a CalendarDayItem must handle
        // null.
        return null;
    }

    @Override
    public boolean isHomeGame() {
        return false;
    }

    @Override
    public String result() {
        return "";
    }
}
