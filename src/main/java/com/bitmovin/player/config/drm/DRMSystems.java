package com.bitmovin.player.config.drm;

import com.bitmovin.android.exoplayer2.C;

import java.util.UUID;

/**
 * Contains IDs of supported DRM Systems.
 */
public final class DRMSystems {

    /**
     * The Widevine DRM system ID.
     */
    public static final UUID WIDEVINE_UUID = C.WIDEVINE_UUID;

    /**
     * Mirrors the ExoPlayer ClearKey ID, so it matches whatever that library uses when selecting
     * the DRM scheme.
     */
    public static final UUID CLEARKEY_UUID = C.CLEARKEY_UUID;
}
