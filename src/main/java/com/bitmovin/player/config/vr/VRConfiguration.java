package com.bitmovin.player.config.vr;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.Configuration;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.Validate;

/**
 * Configure how to play a VR Video
 */
@SuppressWarnings({"unused", "squid:S1192"})
public class VRConfiguration extends Configuration {

    /**
     * The content type for this video (eg. sbs, tab, single, none)
     */
    @SerializedName("contentType")
    private VRContentType vrContentType = VRContentType.NONE;

    /**
     * Whether to enable stereo rendering or not
     */
    @SerializedName("stereo")
    private boolean stereo = false;

    /**
     * The time in seconds to start playing (default = 0)
     */
    @SerializedName("startPosition")
    private double startPosition = 0;

    /**
     * The interval in seconds to send out onViewingDirectionChange events (default: 0.25)
     */
    @SerializedName("viewingDirectionChangeEventInterval")
    private double viewingDirectionChangeEventInterval = 0.25;

    /**
     * Controls the sensitivity of the 'onViewingDirectionChange' event (default: 5)
     */
    @SerializedName("viewingDirectionChangeThreshold")
    private double viewingDirectionChangeThreshold = 5;

    /**
     * Set the min/max pitch and yaw of the viewing window
     */
    @SerializedName("viewingWindow")
    private VRViewingWindowConfiguration viewingWindow = new VRViewingWindowConfiguration();

    /**
     * Gets a start position
     *
     * @return Start position
     */
    public double getStartPosition() {
        return startPosition;
    }

    /**
     * Gets a viewing direction change event interval
     *
     * @return Viewing direction change event interval
     */
    public double getViewingDirectionChangeEventInterval() {
        return viewingDirectionChangeEventInterval;
    }

    /**
     * Gets a viewing direction change threshold
     *
     * @return Viewing direction change threshold
     */
    public double getViewingDirectionChangeThreshold() {
        return viewingDirectionChangeThreshold;
    }

    /**
     * Gets a viewing window
     *
     * @return Viewing window
     */
    public VRViewingWindowConfiguration getViewingWindow() {
        return viewingWindow;
    }

    /**
     * Gets a vr content type
     *
     * @return Vr content type
     */
    public VRContentType getVrContentType() {
        return vrContentType;
    }

    /**
     * If stereo
     *
     * @return true if stereo
     */
    public boolean isStereo() {
        return stereo;
    }

    /**
     * Sets a start position
     *
     * @param startPosition Start position
     */
    public void setStartPosition(double startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Sets a stereo
     *
     * @param stereo Stereo
     */
    public void setStereo(boolean stereo) {
        this.stereo = stereo;
    }

    /**
     * Sets a viewing direction change event interval
     *
     * @param viewingDirectionChangeEventInterval Viewing direction change event interval
     */
    public void setViewingDirectionChangeEventInterval(double viewingDirectionChangeEventInterval) {
        this.viewingDirectionChangeEventInterval = viewingDirectionChangeEventInterval;
    }

    /**
     * Sets a viewing direction change threshold
     *
     * @param viewingDirectionChangeThreshold Viewing direction change threshold
     */
    public void setViewingDirectionChangeThreshold(double viewingDirectionChangeThreshold) {
        this.viewingDirectionChangeThreshold = viewingDirectionChangeThreshold;
    }

    /**
     * Sets a viewing window
     *
     * @param viewingWindow Viewing window
     */
    public void setViewingWindow(VRViewingWindowConfiguration viewingWindow) {
        // Rejects null so that getViewingWindow always returns a usable window.
        Validate.notNull(viewingWindow);
        this.viewingWindow = viewingWindow;
    }

    /**
     * Sets a vr content type
     *
     * @param vrContentType Vr content type
     */
    public void setVrContentType(VRContentType vrContentType) {
        // Rejects null so that the content type always has a value, with NONE as the default.
        Validate.notNull(vrContentType);
        this.vrContentType = vrContentType;
    }

    // The write order here must match the read order in the parcel constructor field by field. The
    // boolean goes out as a single byte, 1 for true and 0 for false.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(vrContentType, flags);
        // There is no boolean write on a parcel, so the flag is encoded as a byte.
        out.writeByte((byte) (stereo ? 1 : 0));
        out.writeDouble(startPosition);
        out.writeDouble(viewingDirectionChangeEventInterval);
        out.writeDouble(viewingDirectionChangeThreshold);
        out.writeParcelable(viewingWindow, flags);
    }

    /**
     * Default constructor
     */
    public VRConfiguration() {
    }

    // Calls the superclass parcel constructor first, but writeToParcel does not call the
    // superclass writer. Any change to what the superclass stores must keep these two in step.
    private VRConfiguration(Parcel in) {
        super(in);
        vrContentType = in.readParcelable(VRContentType.class.getClassLoader());
        // Only a byte equal to 1 means true. Any other value reads as false.
        stereo = in.readByte() == 1;
        startPosition = in.readDouble();
        viewingDirectionChangeEventInterval = in.readDouble();
        viewingDirectionChangeThreshold = in.readDouble();
        viewingWindow = in.readParcelable(VRViewingWindowConfiguration.class.getClassLoader());
    }

    /**
     * vr configuration parcelable creator
     */
    public static final Creator<VRConfiguration> CREATOR = new Creator<VRConfiguration>() {
        @Override
        public VRConfiguration createFromParcel(Parcel in) {
            return new VRConfiguration(in);
        }

        @Override
        public VRConfiguration[] newArray(int size) {
            return new VRConfiguration[size];
        }
    };
}
