/*
 * Stream key holding a group index and a track index, stored under the name "hls" at version 0.
 * writeTo emits the header and then both ints. The deserializer reads only those two ints, because
 * readKey has already consumed the header.
 */
package com.bitmovin.player.offline.state.keys;

import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.player.offline.state.SerializableKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * @hide
 * Used for storing / Loading downloaded HLS tracks
 */

public class HlsStreamKey extends StreamKey implements SerializableKey<StreamKey> {

    public HlsStreamKey(int groupIndex, int trackIndex) {
        super(groupIndex, trackIndex);
    }

    public static Deserializer deserializer = new Deserializer("hls", 0) {
        @Override
        public SerializableKey read(DataInputStream input) throws IOException {
            int groupIndex = input.readInt();
            int trackIndex = input.readInt();
            return new HlsStreamKey(groupIndex, trackIndex);
        }
    };

    @Override
    public void writeTo(DataOutputStream output) throws IOException {
        // Changing this order, or the order in the deserializer, breaks reading of entries already
        // stored.
        output.writeInt(0);
        output.writeUTF("hls");
        output.writeInt(groupIndex);
        output.writeInt(trackIndex);
    }
}
