/*
 * Models one play-by-play event and adapts it to the chart's FlowItem interface. It provides the
 * home and visitor score after the play, the team abbreviation, the message, a period label and
 * the elapsed game time in seconds. timeSek parses the clock string lazily and caches the result
 * in clSek. That cache is parceled along with the raw fields.
 */
package com.lanmefen.grizzlies.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmefen.grizzlies.widgets.chart.GameFlowChartView;
import com.lanmefen.grizzlies.widgets.chart.models.FlowItem;

import java.util.ArrayList;

/**
 * Class for game event
 */
public class GameEvent implements Parcelable, FlowItem {

    private int i;
    private int p;
    private String m;
    private int tid;
    private int vs;
    private int hs;
    private String cl;
    private String ta;
    private boolean md;
    /**
     * -1 means the elapsed time has not been computed yet. Any non-negative value is reused by
     * timeSek.
     */
    private float clSek = -1.f;

    public int getI() {
        return i;
    }

    public int getP() {
        return p;
    }

    public String getM() {
        return m;
    }

    public int getTid() {
        return tid;
    }

    public int getVs() {
        return vs;
    }

    public int getHs() {
        return hs;
    }

    public String getCl() {
        return cl;
    }

    public String getTa() {
        return ta;
    }

    public boolean isMd() {
        return md;
    }

    @Override
    public int homeScore() {
        return hs;
    }

    @Override
    public int visitorScore() {
        return vs;
    }

    @Override
    public String teamName() {
        return ta;
    }

    @Override
    public String message() {
        return m;
    }

    @Override
    public String periodName() {
        // Periods 1 to 4 get ordinal labels. Later periods are numbered as overtimes, and values
        // below 1 give an empty string.
        switch (p) {
            case 1:
                return "1st";
            case 2:
                return "2nd";
            case 3:
                return "3rd";
            case 4:
                return "4th";
            default:
                // Evaluated left to right: the int subtraction happens first and then the
                // concatenation. So p=5 gives "1OT" and p=6 gives "2OT".
                return p < 1 ? "" : p - 4 + "OT";
        }

    }

    @Override
    public int period() {
        return p;
    }

    @Override
    public float timeSek() {
        // Runs only until a value is cached. A null clock skips parsing and returns -1.
        if (clSek < 0 && cl != null) {
            String values[] = cl.split(":");
            try {
                // elapsed game time: 12-minute quarters, 5-minute overtimes, minus the remaining clock
                clSek = GameFlowChartView.QUARTER_TIME_SEK * Math.min(p, 4) + GameFlowChartView.OVER_TIME_SEK * Math.max(0, p - 4);
                // The clock counts down, so the time left is subtracted. For example, p=5 and cl
                // "2:15.5" give four quarters plus one overtime minus 135.5 seconds.
                clSek -= Integer.parseInt(values[0]) * 60f + Float.parseFloat(values[1]);
            } catch (Exception e) {
                // A clock without a colon, or with non-numeric parts, ends up here and returns 0.
                return 0.f;
            }
        }
        return clSek;
    }

    @Override
    public String time() {
        return cl;
    }

    public static class List extends ArrayList<GameEvent> {

    }

    public GameEvent() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.i);
        dest.writeInt(this.p);
        dest.writeString(this.m);
        dest.writeInt(this.tid);
        dest.writeInt(this.vs);
        dest.writeInt(this.hs);
        dest.writeString(this.cl);
        dest.writeString(this.ta);
        dest.writeByte(this.md ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.clSek);
    }

    protected GameEvent(Parcel in) {
        this.i = in.readInt();
        this.p = in.readInt();
        this.m = in.readString();
        this.tid = in.readInt();
        this.vs = in.readInt();
        this.hs = in.readInt();
        this.cl = in.readString();
        this.ta = in.readString();
        this.md = in.readByte() != 0;
        this.clSek = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GameEvent> CREATOR = new Parcelable.Creator<GameEvent>() {
        @Override
        public GameEvent createFromParcel(Parcel source) {
            return new GameEvent(source);
        }

        @Override
        public GameEvent[] newArray(int size) {
            return new GameEvent[size];
        }
    };
}
