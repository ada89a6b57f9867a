/*
 * Groups playback options: autoplay, mute, time shift, two codec lists, tunneled playback, a seek
 * mode and a forced-subtitle callback. Gson maps the first three fields from JSON under the names
 * autoplay, muted and timeShift. The public constructor sets the defaults. The private Parcel
 * constructor, reached through CREATOR, must read in exactly the order writeToParcel writes: three
 * flag bytes, two string arrays, one flag byte, then two Parcelables.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.track.ForcedSubtitleCallback;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.Validate;

public class PlaybackConfiguration extends Configuration {

    public static final Parcelable.Creator<PlaybackConfiguration> CREATOR = new Parcelable.Creator<PlaybackConfiguration>() {
        public PlaybackConfiguration createFromParcel(Parcel source) {
            return new PlaybackConfiguration(source);
        }

        public PlaybackConfiguration[] newArray(int size) {
            return new PlaybackConfiguration[size];
        }
    };

    @SerializedName("autoplay")
    private boolean autoplayEnabled;

    @SerializedName("muted")
    private boolean muted;

    @SerializedName("timeShift")
    private boolean timeShiftEnabled;

    /**
     * Ordered list of codec identifier strings; the default lists av1 first and avc last.
     */
    private String[] videoCodecPriority;

    private String[] audioCodecPriority;

    private boolean tunneledPlaybackEnabled;

    private SeekMode seekMode;

    /**
     * The public constructor never assigns this field, so it stays null until
     * setForcedSubtitleCallback is called.
     */
    private ForcedSubtitleCallback forcedSubtitleCallback;

    public PlaybackConfiguration() {
        // default values
        autoplayEnabled = false;
        muted = false;
        timeShiftEnabled = true;
        videoCodecPriority = new String[]{"av1", "hevc", "hvc", "vp9", "avc"};
        audioCodecPriority = new String[]{"ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40"};
        tunneledPlaybackEnabled = false;
        seekMode = SeekMode.EXACT;
    }

    private PlaybackConfiguration(Parcel in) {
        super(in);
        // Booleans travel as bytes, 1 for true and 0 for false, and only a byte equal to 1 reads
        // back as true.
        autoplayEnabled = in.readByte() == 1;
        muted = in.readByte() == 1;
        timeShiftEnabled = in.readByte() == 1;
        videoCodecPriority = in.createStringArray();
        audioCodecPriority = in.createStringArray();
        tunneledPlaybackEnabled = in.readByte() == 1;
        // SeekMode is itself Parcelable, so readParcelable rebuilds it through SeekMode.CREATOR
        // from the ordinal that was written.
        seekMode = in.readParcelable(SeekMode.class.getClassLoader());
        // Yields null whenever writeToParcel met a callback that was not Parcelable, so such a
        // callback does not survive a round trip.
        forcedSubtitleCallback = (ForcedSubtitleCallback) in.readParcelable(ForcedSubtitleCallback.class.getClassLoader());
    }

    /**
     * Returns the stored array itself, so changing its elements changes this configuration;
     * getVideoCodecPriority behaves the same way.
     */
    public String[] getAudioCodecPriority() {
        return audioCodecPriority;
    }

    /**
     * Alias of isAutoplayEnabled; getMuted and getTimeShiftEnabled likewise just call their
     * is-prefixed counterparts.
     */
    @Deprecated
    public boolean getAutoplayEnabled() {
        return isAutoplayEnabled();
    }

    public ForcedSubtitleCallback getForcedSubtitleCallback() {
        return forcedSubtitleCallback;
    }

    @Deprecated
    public boolean getMuted() {
        return isMuted();
    }

    public SeekMode getSeekMode() {
        return seekMode;
    }

    @Deprecated
    public boolean getTimeShiftEnabled() {
        return isTimeShiftEnabled();
    }

    public String[] getVideoCodecPriority() {
        return videoCodecPriority;
    }

    /**
     * <p>Automatically start the playback as soon as the player has finished loading the media.</p>
     */
    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    /**
     * <p>Start the player in muted mode.</p>
     */
    public boolean isMuted() {
        return muted;
    }

    public boolean isTimeShiftEnabled() {
        return timeShiftEnabled;
    }

    public boolean isTunneledPlaybackEnabled() {
        return tunneledPlaybackEnabled;
    }

    public void setAudioCodecPriority(String[] audioCodecPriority) {
        this.audioCodecPriority = audioCodecPriority;
    }

    public void setAutoplayEnabled(boolean autoplayEnabled) {
        this.autoplayEnabled = autoplayEnabled;
    }

    public void setForcedSubtitleCallback(ForcedSubtitleCallback forcedSubtitleCallback) {
        this.forcedSubtitleCallback = forcedSubtitleCallback;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setSeekMode(SeekMode seekMode) {
        // Throws NullPointerException on null, so this setter cannot clear the mode; the default
        // is EXACT.
        Validate.notNull(seekMode);
        this.seekMode = seekMode;
    }

    public void setTimeShiftEnabled(boolean timeShiftEnabled) {
        this.timeShiftEnabled = timeShiftEnabled;
    }

    public void setTunneledPlaybackEnabled(boolean tunneledPlaybackEnabled) {
        this.tunneledPlaybackEnabled = tunneledPlaybackEnabled;
    }

    public void setVideoCodecPriority(String[] videoCodecPriority) {
        this.videoCodecPriority = videoCodecPriority;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (autoplayEnabled ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (timeShiftEnabled ? 1 : 0));
        // writeStringArray accepts a null array and createStringArray then returns null, so a null
        // codec list comes back as null.
        dest.writeStringArray(videoCodecPriority);
        dest.writeStringArray(audioCodecPriority);
        dest.writeByte((byte) (tunneledPlaybackEnabled ? 1 : 0));
        dest.writeParcelable(seekMode, flags);
        // A callback that does not implement Parcelable is written as a null Parcelable instead of
        // failing the whole write.
        dest.writeParcelable(forcedSubtitleCallback instanceof Parcelable ? ((Parcelable) forcedSubtitleCallback) : null, flags);
    }
}
