package com.bitmovin.player.ads;

import com.bitmovin.player.model.advertising.AdConfiguration;

/**
 * A listener which can be passed to {@link AdLoader#setErrorListener(AdLoadErrorListener)}
 * to get notified if the loading of an ad tag failed.
 */
public interface AdLoadErrorListener {

    /**
     * Called when the loading of an ad tag fails.
     *
     * @param session underlying representation of an ad item which got send to the ad loader
     * @param errorCode error code reported by the used ad loader
     * @param errorMessage error message reported by the used ad loader
     * @param adConfiguration generated ad configuration from the ad item
     */
    void onAdLoadError(
        AdSession session,
        int errorCode,
        String errorMessage,
        AdConfiguration adConfiguration);
}
