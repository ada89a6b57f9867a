package com.bitmovin.player.ads;

/**
 * Listener that gets notified about requested ads.
 */
public interface AdRequestListener {

    /**
     * Fired when an ad is requested.
     *
     * @param adSession Representation of the requested ad.
     */
    void onAdRequested(AdSession adSession);
}
