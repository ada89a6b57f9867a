/*
 * Holds one row of Day cells for a month view and hands them out by index through
 * CalendarWeekItem, creating a placeholder when the index is out of range.
 */
package com.lanmefen.grizzlies.widgets.calendar.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmefen.grizzlies.widgets.calendar.CalendarDayItem;
import com.lanmefen.grizzlies.widgets.calendar.CalendarWeekItem;

import java.util.ArrayList;

public class Week implements CalendarWeekItem, Parcelable {
    private ArrayList<Day> daysOfWeek;

    public Week(ArrayList<Day> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    @Override
    public CalendarDayItem dayAtIndex(int index) {
        // A null list or an out-of-range index gives a new Day dated 0/0/0 with no games, so
        // hasEvent is false and getLogo is transparent; the result is never null.
        return daysOfWeek != null && daysOfWeek.size() > index && index >= 0 ?
                daysOfWeek.get(index) :
                new Day(0, 0, 0, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the day list is written; a null list reads back as null.
        dest.writeTypedList(this.daysOfWeek);
    }

    protected Week(Parcel in) {
        this.daysOfWeek = in.createTypedArrayList(Day.CREATOR);
    }

    public static final Creator<Week> CREATOR = new Creator<Week>() {
        @Override
        public Week createFromParcel(Parcel source) {
            return new Week(source);
        }

        @Override
        public Week[] newArray(int size) {
            return new Week[size];
        }
    };
}
