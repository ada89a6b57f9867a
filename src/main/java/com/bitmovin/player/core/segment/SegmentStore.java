package com.bitmovin.player.core.segment;

import com.bitmovin.player.core.Playback;

/**
 * Session service of the player, started with it and stopped on destroy.
 */
public interface SegmentStore extends Playback {
}
