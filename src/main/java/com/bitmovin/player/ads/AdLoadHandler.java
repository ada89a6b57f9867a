/*
 * Contract for handling an ad session and releasing held resources.
 */
package com.bitmovin.player.ads;

interface AdLoadHandler {

    void handleAd(AdSession adSession);

    void release();
}
