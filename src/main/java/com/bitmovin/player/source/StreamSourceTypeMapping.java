/*
 * Holds the same kind of ordinal-indexed table as MediaSourceTypeMapping, but it covers only the
 * three streaming types.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.config.media.MediaSourceType;

public final class StreamSourceTypeMapping {
    /**
     * DASH maps to 1, HLS to 2 and SMOOTH to 3; PROGRESSIVE and any other constant stay 0 in this
     * table.
     */
    public static final int[] $SwitchMap$com$bitmovin$player$config$media$MediaSourceType = new int[MediaSourceType.values().length];

    static {
        $SwitchMap$com$bitmovin$player$config$media$MediaSourceType[MediaSourceType.DASH.ordinal()] = 1;
        $SwitchMap$com$bitmovin$player$config$media$MediaSourceType[MediaSourceType.HLS.ordinal()] = 2;
        $SwitchMap$com$bitmovin$player$config$media$MediaSourceType[MediaSourceType.SMOOTH.ordinal()] = 3;
    }
}
