/*
 * Lets callers read the buffer level for a buffer type and media type, and set a target level per
 * buffer type.
 */
package com.bitmovin.player.api;

import com.bitmovin.player.model.MediaType;
import com.bitmovin.player.model.buffer.BufferLevel;
import com.bitmovin.player.model.buffer.BufferType;

/**
 * Reads buffer levels and sets buffer targets.
 */
public interface BufferApi {
    BufferLevel getLevel(BufferType type, MediaType media);

    void setTargetLevel(BufferType type, double value);
}
