/*
 * It keeps the frame id from Id3Frame and returns its byte array as stored, without copying.
 */
package com.bitmovin.player.model.id3;

/**
 * An ID3 frame whose content is kept as raw bytes.
 */
public class BinaryFrame extends Id3Frame {
    private final byte[] data;

    public BinaryFrame(String id, byte[] data) {
        super(id);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
