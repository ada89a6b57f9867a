// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

import com.bitmovin.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    void prepare(MediaSource mediaSource);
    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);
    void setSeekParameters(SeekParameters seekParameters);
    SeekParameters getSeekParameters();
}
