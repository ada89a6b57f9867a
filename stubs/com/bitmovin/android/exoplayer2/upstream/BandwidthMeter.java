// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream;

import android.os.Handler;

public interface BandwidthMeter {
    interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    long getBitrateEstimate();

    TransferListener getTransferListener();

    void addEventListener(Handler eventHandler, EventListener eventListener);

    void removeEventListener(EventListener eventListener);
}
