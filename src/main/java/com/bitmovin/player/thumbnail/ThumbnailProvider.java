/*
 * Playback component that returns the thumbnail covering a given time.
 */
package com.bitmovin.player.thumbnail;

import com.bitmovin.player.config.Thumbnail;
import com.bitmovin.player.core.Playback;

public interface ThumbnailProvider extends Playback {

    Thumbnail getThumbnail(double time);
}
