// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelectionArray;
import com.bitmovin.android.exoplayer2.upstream.Allocator;

public interface LoadControl {
    void onPrepared();
    void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections);
    void onStopped();
    void onReleased();
    Allocator getAllocator();
    long getBackBufferDurationUs();
    boolean retainBackBufferFromKeyframe();
    boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);
    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);
}
