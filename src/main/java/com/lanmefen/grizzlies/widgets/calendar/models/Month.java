/*
 * Holds the weeks of one month view and how many rows it shows. weekAtIndex guards against a null
 * list or an out-of-range index, and showWeek5 and showWeek6 say whether the last two rows are
 * displayed. Parcelable, so it can be passed with its Week and Day contents.
 */
package com.lanmefen.grizzlies.widgets.calendar.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmefen.grizzlies.widgets.calendar.CalendarMonthItem;
import com.lanmefen.grizzlies.widgets.calendar.CalendarWeekItem;

import java.util.ArrayList;

public class Month implements CalendarMonthItem, Parcelable {
    private ArrayList<Week> weeks;
    private int numberOfWeek;

    public Month(ArrayList<Week> weeks, int numberOfWeek) {
        this.weeks = weeks;
        this.numberOfWeek = numberOfWeek;
    }


    /////////////////////
    ///////// CalendarMonthItem Implementation
    /////////////////////

    @Override
    public CalendarWeekItem weekAtIndex(int index) {
        // Returns null instead of throwing, e.g. index 5 with five weeks gives null.
        if (weeks == null || weeks.size() <= index || index < 0) {
            return null;
        }
        return weeks.get(index);
    }

    @Override
    public boolean showWeek5() {
        // Counts of 5 or 6 show the fifth row and only 6 shows the sixth, so a count of 4 hides
        // both.
        return this.numberOfWeek >= 5;
    }

    @Override
    public boolean showWeek6() {
        return this.numberOfWeek == 6;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Weeks are written before the count; Month(Parcel) reads them in the same order.
        dest.writeTypedList(this.weeks);
        dest.writeInt(this.numberOfWeek);
    }

    protected Month(Parcel in) {
        this.weeks = in.createTypedArrayList(Week.CREATOR);
        this.numberOfWeek = in.readInt();
    }

    public static final Creator<Month> CREATOR = new Creator<Month>() {
        @Override
        public Month createFromParcel(Parcel source) {
            return new Month(source);
        }

        @Override
        public Month[] newArray(int size) {
            return new Month[size];
        }
    };
}
