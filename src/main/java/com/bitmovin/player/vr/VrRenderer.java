/*
 * Add and remove take the same callback object, so a caller must keep its reference to unregister
 * it later.
 */
package com.bitmovin.player.vr;

/**
 * Renders 360 content; it calls its update callbacks once per frame.
 */
public interface VrRenderer {

    interface UpdateCallback {
        void onUpdate(double timeMs);
    }

    void addUpdateCallback(UpdateCallback callback);

    void removeUpdateCallback(UpdateCallback callback);
}
