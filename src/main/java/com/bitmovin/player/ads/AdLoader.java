/*
 * Loads ads for sessions and reports failures to one error listener.
 */
package com.bitmovin.player.ads;

interface AdLoader {

    void setErrorListener(AdLoadErrorListener listener);

    void release();

    void loadAd(AdSession adSession);
}
