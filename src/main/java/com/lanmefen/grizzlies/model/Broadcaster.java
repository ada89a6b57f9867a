/*
 * Immutable Parcelable value holding a sequence number and four strings, exposed only through
 * getters. The private constructor and writeToParcel must handle the fields in the same order (one
 * int, then four strings), because a Parcel is read back by position and not by name.
 */
package com.lanmefen.grizzlies.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Broadcaster implements Parcelable {

    private int seq;
    private String disp;
    private String scope;
    private String type;
    private String lan;

    /**
     * This is the only constructor and it is private, so inside this class new instances come only
     * from CREATOR; a reordered read would shift every string into the wrong field.
     */
    private Broadcaster(Parcel source) {
        this.seq = source.readInt();
        this.disp = source.readString();
        this.scope = source.readString();
        this.type = source.readString();
        this.lan = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.seq);
        dest.writeString(this.disp);
        dest.writeString(this.scope);
        dest.writeString(this.type);
        dest.writeString(this.lan);
    }

    /**
     * The static CREATOR field is what Android uses to rebuild Broadcaster objects and arrays from
     * a Parcel.
     */
    public static final Creator<Broadcaster> CREATOR = new Creator<Broadcaster>() {
        @Override
        public Broadcaster createFromParcel(Parcel source) {
            return new Broadcaster(source);
        }

        @Override
        public Broadcaster[] newArray(int size) {
            return new Broadcaster[size];
        }
    };

    public int getSeq() {
        return seq;
    }

    public String getDisp() {
        return disp;
    }

    public String getScope() {
        return scope;
    }

    public String getType() {
        return type;
    }

    public String getLan() {
        return lan;
    }

    @Override
    public String toString() {
        return "Broadcaster{" +
                "seq=" + seq +
                ", disp='" + disp + '\'' +
                ", scope='" + scope + '\'' +
                ", type='" + type + '\'' +
                ", lan='" + lan + '\'' +
                '}';
    }
}
