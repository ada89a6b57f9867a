/*
 * Stream key holding period, group and track indices, serialized under the name "dash" at version
 * 0. writeTo emits the header and then the three ints. The deserializer is called after readKey
 * has consumed the header, and it reads the three ints back in the same order.
 */
package com.bitmovin.player.offline.state.keys;

import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.player.offline.state.SerializableKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * @hide
 * Used for storing / Loading downloaded dash tracks
 */

public class DashStreamKey extends StreamKey implements SerializableKey<StreamKey> {

    public DashStreamKey(int periodIndex, int groupIndex, int trackIndex) {
        super(periodIndex, groupIndex, trackIndex);
    }

    public static Deserializer deserializer = new Deserializer("dash", 0) {
        @Override
        public SerializableKey read(DataInputStream input) throws IOException {
            int periodIndex = input.readInt();
            int groupIndex = input.readInt();
            int trackIndex = input.readInt();

            return new DashStreamKey(periodIndex, groupIndex, trackIndex);
        }
    };

    @Override
    public void writeTo(DataOutputStream output) throws IOException {
        // The field order here must match the read order in the deserializer above, or stored
        // entries come back with swapped indices.
        output.writeInt(0);
        output.writeUTF("dash");
        output.writeInt(periodIndex);
        output.writeInt(groupIndex);
        output.writeInt(trackIndex);
    }
}
