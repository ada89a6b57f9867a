/*
 * Adds preloading and separate video and audio buffer-length reads to the playback lifecycle and
 * buffer API.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.BufferApi;
import com.bitmovin.player.core.Playback;

public interface BufferControl extends Playback, BufferApi {
    void preload();
    double getVideoBufferLength();
    double getAudioBufferLength();
}
