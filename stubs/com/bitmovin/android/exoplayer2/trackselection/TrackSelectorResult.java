// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.trackselection;

public final class TrackSelectorResult {
    public final int length;
    public final TrackSelectionArray selections;
    public final Object info;

    public TrackSelectorResult(TrackSelection[] selections, Object info) {
        this.selections = new TrackSelectionArray(selections);
        this.info = info;
        this.length = selections.length;
    }

    /**
     * Tests the selection here; ExoPlayer tests the renderer configuration instead.
     */
    public boolean isRendererEnabled(int index) { return selections.get(index) != null; }
}
