/*
 * Stream key with group and track indices, stored under the name "smooth" at version 0 and laid
 * out as the header, then the group, then the track. Because it extends StreamKey,
 * SmoothOfflineHelper.toStreamKey returns it unchanged instead of null.
 */
package com.bitmovin.player.offline.state.keys;

import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.player.offline.state.SerializableKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * @hide
 * Used for storing / Loading downloaded smooth tracks
 */

public class SmoothStreamKey extends StreamKey implements SerializableKey<StreamKey> {

    public SmoothStreamKey(int groupIndex, int trackIndex) {
        super(groupIndex, trackIndex);
    }

    public static Deserializer deserializer = new Deserializer("smooth", 0) {
        @Override
        public SerializableKey read(DataInputStream input) throws IOException {
            // Reading starts at the group index because readKey has already consumed the version
            // and the name.
            int groupIndex = input.readInt();
            int trackIndex = input.readInt();
            return new SmoothStreamKey(groupIndex, trackIndex);
        }
    };

    @Override
    public void writeTo(DataOutputStream output) throws IOException {
        output.writeInt(0);
        output.writeUTF("smooth");
        output.writeInt(groupIndex);
        output.writeInt(trackIndex);
    }
}
