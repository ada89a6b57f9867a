/*
 * Reports whether the shorter of the audio and video buffer lengths is above a 0.5 threshold, so
 * both buffers must exceed it.
 */
package com.bitmovin.player.castsync;

import com.bitmovin.player.buffer.BufferControl;

public class BufferHealthChecker {

    private BufferControl bufferSource;
    private double threshold = 0.5;

    public BufferHealthChecker(BufferControl source) {
        bufferSource = source;
    }

    public boolean isBufferSufficient() {
        double minimum = Math.min(bufferSource.getAudioBufferLength(), bufferSource.getVideoBufferLength());
        return minimum > threshold;
    }
}
