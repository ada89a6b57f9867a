// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream;

import android.os.Handler;
import android.os.SystemClock;
import java.util.concurrent.CopyOnWriteArrayList;

/** Estimates the bitrate from the bytes its transfers report, weighted by bytes up to a maximum weight. */
public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000;
    public static final int DEFAULT_SLIDING_WINDOW_MAX_WEIGHT = 2000;

    private final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private long bitrateEstimate = DEFAULT_INITIAL_BITRATE_ESTIMATE;
    private int maxWeight = DEFAULT_SLIDING_WINDOW_MAX_WEIGHT;
    private int streamCount;
    private long sampleStartTimeMs;
    private long sampleBytesTransferred;

    public DefaultBandwidthMeter() {}

    public synchronized void setInitialBitrateEstimate(long initialBitrateEstimate) {
        this.bitrateEstimate = initialBitrateEstimate;
    }

    public synchronized void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    @Override public synchronized long getBitrateEstimate() { return bitrateEstimate; }
    @Override public TransferListener getTransferListener() { return this; }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        handlers.add(eventHandler);
        listeners.add(eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        int index = listeners.indexOf(eventListener);
        if (index >= 0) {
            listeners.remove(index);
            handlers.remove(index);
        }
    }

    @Override public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {}

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (!isNetwork) return;
        if (streamCount == 0) sampleStartTimeMs = SystemClock.elapsedRealtime();
        streamCount++;
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        if (isNetwork) sampleBytesTransferred += bytes;
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (!isNetwork || streamCount == 0) return;
        long nowMs = SystemClock.elapsedRealtime();
        final int sampleElapsedTimeMs = (int) (nowMs - sampleStartTimeMs);
        if (sampleElapsedTimeMs > 0) {
            // ExoPlayer estimates the bitrate as a weighted median of recent samples, kept in a
            // window capped at the max weight. This stub instead blends each sample into the old
            // estimate with w = min(sqrt(bytes), maxWeight) / maxWeight. For example, 1,000,000
            // bytes in 1000 ms gives 8,000,000 bps and w = 1000 / 2000 = 0.5, so an estimate of
            // 1,000,000 becomes 4,500,000.
            long sampleBitrate = sampleBytesTransferred * 8000 / sampleElapsedTimeMs;
            int weight = (int) Math.min(Math.sqrt(sampleBytesTransferred), maxWeight);
            double w = weight / (double) maxWeight;
            bitrateEstimate = (long) (bitrateEstimate * (1 - w) + sampleBitrate * w);
            final long bytes = sampleBytesTransferred;
            final long estimate = bitrateEstimate;
            for (int i = 0; i < listeners.size(); i++) {
                final EventListener listener = listeners.get(i);
                handlers.get(i).post(() -> listener.onBandwidthSample(sampleElapsedTimeMs, bytes, estimate));
            }
            sampleStartTimeMs = nowMs;
            sampleBytesTransferred = 0;
        }
        streamCount--;
    }
}
