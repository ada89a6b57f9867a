/*
 * Holds one optional receiver stylesheet URL, which Gson reads from JSON under the name
 * receiverStylesheetUrl and which is passed between processes as a Parcelable. The CREATOR
 * rebuilds an instance through the private Parcel constructor, so that constructor must read
 * exactly what writeToParcel writes: a single string.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Cast configuration.
 *
 * @deprecated Use {@link RemoteControlConfiguration} instead.
 */
@Deprecated
public class CastConfiguration extends Configuration {

    /**
     * Android finds this static field by name when unmarshalling, and createFromParcel hands the
     * work to the private constructor.
     */
    public static final Parcelable.Creator<CastConfiguration> CREATOR = new Parcelable.Creator<CastConfiguration>() {
        public CastConfiguration createFromParcel(Parcel source) {
            return new CastConfiguration(source);
        }

        public CastConfiguration[] newArray(int size) {
            return new CastConfiguration[size];
        }
    };

    /**
     * URL for custom stylesheet that is loaded into the receiver.
     */
    @SerializedName("receiverStylesheetUrl")
    private String receiverStylesheetUrl = null;

    public CastConfiguration() {
    }

    private CastConfiguration(Parcel in) {
        super(in);
        // A null URL comes back as null, because writeString and readString both accept null.
        receiverStylesheetUrl = in.readString();
    }

    public String getReceiverStylesheetUrl() {
        return receiverStylesheetUrl;
    }

    public void setReceiverStylesheetUrl(String receiverStylesheetUrl) {
        this.receiverStylesheetUrl = receiverStylesheetUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(receiverStylesheetUrl);
    }
}
