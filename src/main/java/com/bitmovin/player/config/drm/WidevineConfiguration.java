package com.bitmovin.player.config.drm;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.android.exoplayer2.C;

import java.util.UUID;

/**
 * Configuration contract for Widevine DRM.
 */
public class WidevineConfiguration extends DRMConfiguration {

    /**
     * This constant shadows java.util.UUID inside this class, so that type has to be fully
     * qualified here if it is ever needed.
     */
    public static final UUID UUID = C.WIDEVINE_UUID;

    private String preferredSecurityLevel = null;
    private PrepareLicenseCallback prepareLicenseCallback;
    private PrepareMessageCallback prepareMessageCallback;

    public String getPreferredSecurityLevel() {
        return preferredSecurityLevel;
    }

    /**
     * Returns a callback which will be called before License requests are made
     */
    public PrepareLicenseCallback getPrepareLicenseCallback() {
        return prepareLicenseCallback;
    }

    /**
     * Returns a callback which will be called before Message requests are made
     */
    public PrepareMessageCallback getPrepareMessageCallback() {
        return prepareMessageCallback;
    }

    /* Setters */

    public void setPreferredSecurityLevel(String preferredSecurityLevel) {
        this.preferredSecurityLevel = preferredSecurityLevel;
    }

    /**
     * Sets a callback which will be called before License requests are made
     */
    public void setPrepareLicenseCallback(PrepareLicenseCallback prepareLicenseCallback) {
        this.prepareLicenseCallback = prepareLicenseCallback;
    }

    /**
     * Sets a callback which will be called before Message requests are made
     */
    public void setPrepareMessageCallback(PrepareMessageCallback prepareMessageCallback) {
        this.prepareMessageCallback = prepareMessageCallback;
    }

    /**
     * Constructor for WidevineConfiguration
     * @param licenseUrl the url used for licensing
     */
    public WidevineConfiguration(String licenseUrl) {
        super(licenseUrl,UUID);
    }

    private WidevineConfiguration(Parcel in) {
        // The superclass fields come first in the parcel, so the superclass has to be read before
        // the fields of this class.
        super(in);
        preferredSecurityLevel = in.readString();
        // Reads null when the callback could not be parcelled at write time, so a callback set in
        // code can be lost after a round trip.
        prepareLicenseCallback = in.readParcelable(PrepareLicenseCallback.class.getClassLoader());
        prepareMessageCallback = in.readParcelable(PrepareMessageCallback.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(preferredSecurityLevel);

        // Callbacks that are not Parcelable are written as null
        Parcelable parcelableCallback = null;
        // Callbacks such as lambdas or anonymous classes are not Parcelable, and writeParcelable
        // only accepts Parcelable. Those are therefore dropped to null rather than failing the
        // write.
        if(prepareLicenseCallback instanceof Parcelable) {
            parcelableCallback = (Parcelable) prepareLicenseCallback;
        }

        Parcelable parcelableMessageCallback = null;
        if(prepareMessageCallback instanceof Parcelable) {
            parcelableMessageCallback = (Parcelable) prepareMessageCallback;
        }

        // License callback first, then message callback; the constructor reads them in this same
        // order.
        dest.writeParcelable(parcelableCallback, flags);
        dest.writeParcelable(parcelableMessageCallback, flags);
    }

    public static final Creator<WidevineConfiguration> CREATOR = new Creator<WidevineConfiguration>() {
        @Override
        public WidevineConfiguration createFromParcel(Parcel in) {
            return new WidevineConfiguration(in);
        }

        @Override
        public WidevineConfiguration[] newArray(int size) {
            return new WidevineConfiguration[size];
        }
    };
}
