/*
 * Receives an ad session and its new load state after each change.
 */
package com.bitmovin.player.ads;

interface AdStateListener {

    void onStateChanged(AdSession session, AdLoadState newState);
}
