package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.model.advertising.AdConfiguration;

/**
 * The event object sent when an error occurred during ad loading or playback.
 *
 */
public class AdErrorEvent extends ErrorEvent {

    /**
     * Either field may be null, depending on which constructor was used.
     */
    private AdItem adItem;
    private AdConfiguration adConfiguration;

    /**
     * @param errorCode the status code
     * @param message  the error message
     */
    public AdErrorEvent(int errorCode, String message) {
        // No ad item or ad configuration is known, so both stay null.
        this(null, errorCode, message, null);
    }

    /**
     * @param errorCode the status code
     * @param message  the error message
     * @param adConfiguration the ad configuration
     */
    public AdErrorEvent(int errorCode, String message, AdConfiguration adConfiguration) {
        // Only the ad configuration is known; the ad item stays null.
        this(null, errorCode, message, adConfiguration);
    }

    /**
     * @param adItem the item that caused the ad error
     * @param errorCode the status code
     * @param message  the error message
     */
    public AdErrorEvent(AdItem adItem, int errorCode, String message) {
        // Only the ad item is known; the ad configuration stays null.
        this(adItem, errorCode, message, null);
    }

    /**
     * @param adItem the item that caused the ad error
     * @param errorCode the status code
     * @param message  the error message
     * @param adConfiguration the ad configuration
     */
    public AdErrorEvent(AdItem adItem, int errorCode, String message, AdConfiguration adConfiguration) {
        // The error code and message are kept by the base error event.
        super(errorCode, message);
        this.adItem = adItem;
        this.adConfiguration = adConfiguration;
    }

    public AdConfiguration getAdConfiguration() {
        return adConfiguration;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
