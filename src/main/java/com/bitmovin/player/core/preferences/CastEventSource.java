package com.bitmovin.player.core.preferences;

import com.bitmovin.player.core.Playback;

/**
 * Service of the player backed by shared preferences.
 */
public interface CastEventSource extends Playback {
}
