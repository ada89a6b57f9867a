// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelectionArray;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl implements LoadControl {
    public static final int DEFAULT_MIN_BUFFER_MS = 15000;
    public static final int DEFAULT_MAX_BUFFER_MS = 50000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;

    protected final DefaultAllocator allocator;
    protected long minBufferAudioUs;
    protected long minBufferVideoUs;
    protected long maxBufferUs;
    protected long bufferForPlaybackUs;
    protected long bufferForPlaybackAfterRebufferUs;
    protected long backBufferDurationUs;
    protected boolean retainBackBufferFromKeyframe;
    protected boolean isBuffering;

    public DefaultLoadControl() {
        allocator = new DefaultAllocator(true, 64 * 1024);
        minBufferAudioUs = C.msToUs(DEFAULT_MIN_BUFFER_MS);
        minBufferVideoUs = C.msToUs(DEFAULT_MIN_BUFFER_MS);
        maxBufferUs = C.msToUs(DEFAULT_MAX_BUFFER_MS);
        bufferForPlaybackUs = C.msToUs(DEFAULT_BUFFER_FOR_PLAYBACK_MS);
        bufferForPlaybackAfterRebufferUs = C.msToUs(DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
        backBufferDurationUs = 0;
    }

    @Override public void onPrepared() { reset(false); }
    /**
     * ExoPlayer works out from the selections whether video is present and how many bytes to
     * buffer; this stub ignores the selections.
     */
    @Override public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
    @Override public void onStopped() { reset(true); }
    @Override public void onReleased() { reset(true); }
    @Override public Allocator getAllocator() { return allocator; }
    @Override public long getBackBufferDurationUs() { return backBufferDurationUs; }
    @Override public boolean retainBackBufferFromKeyframe() { return retainBackBufferFromKeyframe; }

    /**
     * Unlike ExoPlayer, this stub ignores playbackSpeed and the allocator's byte target. It also
     * takes the smaller of the audio and video minimums rather than choosing one by whether video
     * is selected.
     */
    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        long minBufferUs = Math.min(minBufferAudioUs, minBufferVideoUs);
        if (bufferedDurationUs < minBufferUs) {
            isBuffering = true;
        } else if (bufferedDurationUs >= maxBufferUs) {
            isBuffering = false;
        }
        return isBuffering;
    }

    /**
     * ExoPlayer scales the buffered duration by playbackSpeed and may also start once its byte
     * target is reached; this stub compares only the raw duration.
     */
    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering) {
        long minBufferDurationUs = rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        return minBufferDurationUs <= 0 || bufferedDurationUs >= minBufferDurationUs;
    }

    public void reset(boolean resetAllocator) {
        isBuffering = false;
        if (resetAllocator) {
            allocator.reset();
        }
    }
}
