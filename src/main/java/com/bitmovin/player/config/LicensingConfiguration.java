/*
 * Carries a single int delay, zero by default, and parcels it as one int so that the CREATOR can
 * rebuild it through the private constructor.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

public class LicensingConfiguration extends Configuration {

    public static final Parcelable.Creator<LicensingConfiguration> CREATOR = new Parcelable.Creator<LicensingConfiguration>() {
        public LicensingConfiguration createFromParcel(Parcel source) {
            return new LicensingConfiguration(source);
        }

        public LicensingConfiguration[] newArray(int size) {
            return new LicensingConfiguration[size];
        }
    };

    private int delay;

    public LicensingConfiguration() {
        delay = 0;
    }

    private LicensingConfiguration(Parcel in) {
        super(in);
        // Reads the one int that writeToParcel writes, so any field added later must be written
        // and read in the same order.
        delay = in.readInt();
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(delay);
    }
}
