/*
 * Configures remote playback with an optional receiver stylesheet URL, a string map of custom
 * receiver settings and a cast flag that starts as true. JSON conversion goes through
 * RemoteControlConfigurationAdapter rather than Gson's field reflection. writeToParcel emits the
 * URL, the map size, each key and value in turn, and then a flag byte. The private constructor
 * reads these back in the same order.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.json.RemoteControlConfigurationAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;

@JsonAdapter(RemoteControlConfigurationAdapter.class)
public class RemoteControlConfiguration extends Configuration {

    public static final Parcelable.Creator<RemoteControlConfiguration> CREATOR = new Parcelable.Creator<RemoteControlConfiguration>() {
        public RemoteControlConfiguration createFromParcel(Parcel source) {
            return new RemoteControlConfiguration(source);
        }

        public RemoteControlConfiguration[] newArray(int size) {
            return new RemoteControlConfiguration[size];
        }
    };

    private String receiverStylesheetUrl = null;

    /**
     * Starts empty rather than null, and setCustomReceiverConfiguration rejects null. The getter
     * returns this same map, so edits made through it change the configuration.
     */
    private Map<String, String> customReceiverConfiguration = new HashMap<>();

    private boolean castEnabled = true;

    public RemoteControlConfiguration() {

    }

    private RemoteControlConfiguration(Parcel in) {
        super(in);
        receiverStylesheetUrl = in.readString();
        // The count written before the pairs tells the loop how many key/value reads to make; for
        // example, a count of 2 means four readString calls before the flag byte.
        int customReceiverConfigurationSize = in.readInt();
        for (int i = 0; i < customReceiverConfigurationSize; i++) {
            customReceiverConfiguration.put(in.readString(), in.readString());
        }
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        castEnabled = in.readByte() != 0;
    }

    public Map<String, String> getCustomReceiverConfiguration() {
        return customReceiverConfiguration;
    }

    public String getReceiverStylesheetUrl() {
        return receiverStylesheetUrl;
    }

    public boolean isCastEnabled() {
        return castEnabled;
    }

    public void setCastEnabled(boolean castEnabled) {
        this.castEnabled = castEnabled;
    }

    public void setCustomReceiverConfiguration(Map<String, String> customReceiverConfiguration) {
        Validate.notNull(customReceiverConfiguration);
        this.customReceiverConfiguration = customReceiverConfiguration;
    }

    public void setReceiverStylesheetUrl(String receiverStylesheetUrl) {
        this.receiverStylesheetUrl = receiverStylesheetUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(receiverStylesheetUrl);
        Set<Map.Entry<String, String>> entrySet = customReceiverConfiguration.entrySet();
        dest.writeInt(entrySet.size());
        for (Map.Entry<String, String> entry : entrySet) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeByte((byte) (castEnabled ? 1 : 0));
    }
}
