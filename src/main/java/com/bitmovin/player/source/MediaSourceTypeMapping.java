/*
 * Holds a lookup table that turns each MediaSourceType into a small integer code; it is filled
 * once, when the class is first loaded.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.config.media.MediaSourceType;

public final class MediaSourceTypeMapping {
    /**
     * The array is indexed by MediaSourceType.ordinal(): DASH gives 1, HLS 2, SMOOTH 3,
     * PROGRESSIVE 4, and any constant not listed keeps Java's default of 0.
     */
    public static final int[] $SwitchMap$com$bitmovin$player$config$media$MediaSourceType = new int[MediaSourceType.values().length];

    static {
        $SwitchMap$com$bitmovin$player$config$media$MediaSourceType[MediaSourceType.DASH.ordinal()] = 1;
        $SwitchMap$com$bitmovin$player$config$media$MediaSourceType[MediaSourceType.HLS.ordinal()] = 2;
        $SwitchMap$com$bitmovin$player$config$media$MediaSourceType[MediaSourceType.SMOOTH.ordinal()] = 3;
        $SwitchMap$com$bitmovin$player$config$media$MediaSourceType[MediaSourceType.PROGRESSIVE.ordinal()] = 4;
    }
}
