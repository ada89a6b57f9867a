/*
 * Holds one stream event whose start and end times are stored as strings and parsed into Calendar
 * objects on first request. The millisecond getters and the Calendar getters share the same cached
 * fields, so whichever runs first does the parsing and the other reuses the result. writeToParcel
 * and the Parcel constructor move all fields, including the cached calendars, in one fixed order.
 */
package com.lanmefen.grizzlies.model.livestream;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmefen.grizzlies.helpers.DateHelper;

import java.util.Calendar;

public class LivestreamEvent implements Parcelable {
    private int id;
    private LivestreamLogo logo;
    private String description;
    private String fullName;
    private String shortName;
    private String startTime;
    private String endTime;
    /**
     * Lazy caches that stay null until a getter parses the matching string; a null here means no
     * parse has produced a value yet.
     */
    private Calendar startDateCal;
    private Calendar endtDateCal;
    private boolean isLive;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * The declared return type is Object although the field is a String, so callers must cast or
     * call toString to use it as text.
     */
    public Object getShortName() {
        return shortName;
    }

    /**
     * Parses startTime with a pattern that expects literal T and Z characters; if DateHelper
     * yields null this returns 0, and because a null is not cached, the next call tries to parse
     * again.
     */
    public long getStartDateMili() {
        if (startDateCal == null) {
            startDateCal = DateHelper.calendarFromString(startTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        return startDateCal != null ? startDateCal.getTimeInMillis() : 0;
    }

    public long getEndDateMili() {
        if (endtDateCal == null) {
            endtDateCal = DateHelper.calendarFromString(endTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        return endtDateCal != null ? endtDateCal.getTimeInMillis() : 0;
    }

    public String getLogoUrl() {
        return logo != null ? logo.getUrl() : null;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeParcelable(this.logo, flags);
        dest.writeString(this.description);
        dest.writeString(this.fullName);
        dest.writeString(this.shortName);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // Calendar is Serializable, so the cached values travel as serialized objects; a null
        // cache is read back as null, which leaves the lazy parse to run after the parcel is read.
        dest.writeSerializable(this.startDateCal);
        dest.writeSerializable(this.endtDateCal);
        // The reader treats only 1 as true, so the boolean is written as 1 or 0.
        dest.writeInt(this.isLive ? 1 : 0);
    }

    public LivestreamEvent() {
    }

    protected LivestreamEvent(Parcel in) {
        this.id = in.readInt();
        this.logo = in.readParcelable(LivestreamLogo.class.getClassLoader());
        this.description = in.readString();
        this.fullName = in.readString();
        this.shortName = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.startDateCal = (Calendar) in.readSerializable();
        this.endtDateCal = (Calendar) in.readSerializable();
        this.isLive = in.readInt() == 1;
    }

    public static final Creator<LivestreamEvent> CREATOR = new Creator<LivestreamEvent>() {
        @Override
        public LivestreamEvent createFromParcel(Parcel source) {
            return new LivestreamEvent(source);
        }

        @Override
        public LivestreamEvent[] newArray(int size) {
            return new LivestreamEvent[size];
        }
    };

    public Calendar getStartDateCalendar() {
        if (startDateCal == null) {
            startDateCal = DateHelper.calendarFromString(startTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        return startDateCal;
    }

    public Calendar getEndDateCalendar() {
        if (endtDateCal == null) {
            endtDateCal = DateHelper.calendarFromString(endTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        return endtDateCal;
    }
}
