package com.bitmovin.player.hls.metadata;

import com.bitmovin.player.core.Playback;

/**
 * A marker interface for HLS-specific metadata playback.
 */
public interface HlsMetadataComponent extends Playback {
}
