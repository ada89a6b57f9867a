/*
 * Network transfers that overlap are merged into one sample. The clock starts with the first
 * active transfer, and the sample is taken when the last one ends, covering all bytes moved in
 * between. Each sample stores its byte count and its bitrate in bits per second. The estimate is
 * the byte-weighted mean of the kept samples. Listeners receive each new sample on their own
 * handlers.
 */
package com.bitmovin.player.media.bandwidth

import android.os.Handler
import android.os.SystemClock
import com.bitmovin.android.exoplayer2.upstream.BandwidthMeter
import com.bitmovin.android.exoplayer2.upstream.DataSource
import com.bitmovin.android.exoplayer2.upstream.DataSpec
import com.bitmovin.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.bitmovin.android.exoplayer2.upstream.TransferListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Estimates the bandwidth from the network transfers it is told about: each finished transfer is
 * a sample, weighted by its bytes, and only the most recent samples up to the maximum weight count.
 */
class PlayerBandwidthMeter : BandwidthMeter, TransferListener {
    private val listeners = CopyOnWriteArrayList<Pair<Handler, BandwidthMeter.EventListener>>()
    /**
     * Pairs of bytes and bits per second, oldest first.
     */
    private val samples = ArrayDeque<Pair<Long, Long>>()
    private var initialBitrateEstimate = DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE
    private var maxWeight = DefaultBandwidthMeter.DEFAULT_SLIDING_WINDOW_MAX_WEIGHT.toLong()
    private var bitrateEstimate = initialBitrateEstimate
    private var transferStartMs = 0L
    private var transferredBytes = 0L
    /**
     * The number of network transfers open at once; local transfers are not counted.
     */
    private var activeTransfers = 0

    /**
     * This moves the current estimate only while no sample has been taken.
     */
    fun setInitialBitrateEstimate(bitrate: Long) {
        initialBitrateEstimate = bitrate
        if (samples.isEmpty()) {
            bitrateEstimate = bitrate
        }
    }

    fun setMaxWeight(maxWeight: Int) {
        this.maxWeight = maxWeight.toLong()
    }

    @Synchronized
    override fun getBitrateEstimate(): Long = bitrateEstimate

    override fun getTransferListener(): TransferListener = this

    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        listeners.add(eventHandler to eventListener)
    }

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        listeners.removeAll { it.second == eventListener }
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

    @Synchronized
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        if (!isNetwork) return
        // Only the first of overlapping transfers starts the clock and clears the byte count.
        if (activeTransfers++ == 0) {
            transferStartMs = SystemClock.elapsedRealtime()
            transferredBytes = 0
        }
    }

    @Synchronized
    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        if (isNetwork) transferredBytes += bytesTransferred
    }

    @Synchronized
    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // An end without a matching start is ignored.
        if (!isNetwork || activeTransfers == 0) return
        if (--activeTransfers > 0) return
        val elapsedMs = SystemClock.elapsedRealtime() - transferStartMs
        // Zero elapsed time or zero bytes gives no sample, which also avoids dividing by zero.
        if (elapsedMs <= 0 || transferredBytes <= 0) return
        // Bytes times 8 bits times 1000 ms per second, divided by the elapsed ms. For example,
        // 250,000 bytes in 500 ms give 4,000,000 bits per second.
        val bitrate = transferredBytes * 8000 / elapsedMs
        samples.addLast(transferredBytes to bitrate)
        var weight = samples.sumOf { it.first }
        // The oldest samples are dropped while the byte total exceeds maxWeight times 1024. The
        // newest sample is always kept, even when it alone exceeds the limit.
        while (samples.size > 1 && weight > maxWeight * 1024) {
            weight -= samples.removeFirst().first
        }
        // For example, samples of 100,000 bytes at 2,000,000 and 300,000 bytes at 4,000,000 give
        // 1.4e12 / 400,000 = 3,500,000.
        bitrateEstimate = samples.sumOf { it.first * it.second } / samples.sumOf { it.first }
        // These values are copied to locals so the posted callbacks report this sample's values,
        // even if the fields change before the callbacks run.
        val bytes = transferredBytes
        val estimate = bitrateEstimate
        listeners.forEach { (handler, listener) ->
            handler.post { listener.onBandwidthSample(elapsedMs.toInt(), bytes, estimate) }
        }
    }
}
