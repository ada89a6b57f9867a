package com.bitmovin.player.vr.orientation;

import com.bitmovin.player.config.vr.ViewingDirection;

/**
 * A source of viewing directions, such as the gyroscope or touch input.
 */
public interface OrientationProvider {
    /**
     * The direction the viewer looks at now, null while unknown.
     */
    ViewingDirection getOrientation();
}
