package com.bitmovin.player.config.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;

/**
 * Configuration for the player regarding network
 */
public class NetworkConfiguration extends Configuration {

    private PreprocessHttpRequestCallback preprocessHttpRequestCallback = null;

    /**
     * Network configuration parcelable creator
     */
    public static final Parcelable.Creator<NetworkConfiguration> CREATOR = new Parcelable.Creator<NetworkConfiguration>() {
        public NetworkConfiguration createFromParcel(Parcel in) {
            // Reads nothing from the parcel, so an unparcelled configuration always has no
            // preprocess callback. The callback is an in-memory object and is not carried across a
            // parcel.
            return new NetworkConfiguration();
        }

        public NetworkConfiguration[] newArray(int size) {
            return new NetworkConfiguration[size];
        }
    };

    /**
     * Get the currently set preprocess http request callback
     * @return The callback, or null if none is set
     */
    public PreprocessHttpRequestCallback getPreprocessHttpRequestCallback() {
        return preprocessHttpRequestCallback;
    }

    /**
     * Set a callback that will be called before HTTP/HTTPS requests performed by the player.
     * This callback can be used to modify e.g. request header in specific ways.
     *
     * @param preprocessHttpRequestCallback The callback to call, or null if none should be called
     */
    public void setPreprocessHttpRequestCallback(PreprocessHttpRequestCallback preprocessHttpRequestCallback) {
        this.preprocessHttpRequestCallback = preprocessHttpRequestCallback;
    }

    /**
     * Writes nothing, matching the creator above, which reads nothing. If fields are ever written
     * here, createFromParcel must read them back in the same order.
     */
    public void writeToParcel(Parcel out, int flags) {
    }
}
