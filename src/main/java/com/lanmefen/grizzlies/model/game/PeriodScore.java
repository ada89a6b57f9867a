/*
 * Holds one period's line score: a period label and the home and visitor points. It has value
 * equality, so equal scores compare and hash alike. The label is a String, so it can hold more
 * than a number. The int constructor turns the number into text.
 */
package com.lanmefen.grizzlies.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class PeriodScore implements Parcelable {

    private String p;

    private int h;

    private int v;

    /**
     * String.valueOf turns the period into its decimal text, so 3 is stored as "3".
     */
    public PeriodScore(int period, int homeScore, int visitorScore) {
        this.p = String.valueOf(period);
        this.h = homeScore;
        this.v = visitorScore;
    }

    public String getP() {
        return p;
    }

    public void setP(String period) {
        this.p = period;
    }

    public int getH() {
        return h;
    }

    public void setH(int homeScore) {
        this.h = homeScore;
    }

    public int getV() {
        return v;
    }

    public void setV(int visitorScore) {
        this.v = visitorScore;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PeriodScore that = (PeriodScore) o;

        if (h != that.h) return false;
        if (v != that.v) return false;
        return Objects.equals(p, that.p);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, so equal objects hash alike. A null label adds
        // 0. The setters change this value, so an object should not be changed while it is a key
        // in a hash collection.
        int result = p != null ? p.hashCode() : 0;
        result = 31 * result + h;
        result = 31 * result + v;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.p);
        dest.writeInt(this.h);
        dest.writeInt(this.v);
    }

    public PeriodScore() {
    }

    /**
     * Reads the label and then the two scores, in the same order as writeToParcel.
     */
    protected PeriodScore(Parcel in) {
        this.p = in.readString();
        this.h = in.readInt();
        this.v = in.readInt();
    }

    public static final Parcelable.Creator<PeriodScore> CREATOR = new Parcelable.Creator<PeriodScore>() {
        @Override
        public PeriodScore createFromParcel(Parcel source) {
            return new PeriodScore(source);
        }

        @Override
        public PeriodScore[] newArray(int size) {
            return new PeriodScore[size];
        }
    };
}
