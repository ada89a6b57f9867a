/*
 * Pairs a SerializableKey with an int index and reads or writes that pair as one record. A record
 * holds a version int, then the index, then the key as written by its writeTo. When reading, the
 * key part goes to readKey, which picks a deserializer by the key's name and version.
 */
package com.bitmovin.player.offline.state;

import com.bitmovin.android.exoplayer2.offline.DownloadException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serializes / Deserializes a {@link SerializableKey} and index.
 * @hide
 */
public class TrackStateEntry {
  private int index;
  private SerializableKey key;

  public TrackStateEntry(SerializableKey key, int index) {
    this.key = key;
    this.index = index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getIndex() { return index; }

  public SerializableKey getKey() { return key; }

  public static TrackStateEntry readFrom(InputStream input, SerializableKey.Deserializer... deserializers)
          throws IOException {
    DataInputStream dis = new DataInputStream(input);

    int version = dis.readInt();
    int index = dis.readInt();

    // A version 0 record has a boolean between the index and the key, which is read and dropped so
    // the key header lines up. Other versions go straight to the key.
    if (version == 0) {
      // Version 0 entries carry an extra boolean that is skipped.
      dis.readBoolean();
    }

    SerializableKey key = readKey(dis, deserializers);
    return new TrackStateEntry(key, index);
  }

  public static final SerializableKey readKey(DataInputStream input, SerializableKey.Deserializer... deserializers)
          throws IOException {
    int keyVersion = input.readInt();
    String keyName = input.readUTF();

    for (SerializableKey.Deserializer deserializer : deserializers) {
      // The first deserializer in argument order whose name matches and whose version is at least
      // the stored one wins. For example, a key stored as 0 and "hls" matches the HLS deserializer
      // (version 0), which then reads the two ints that follow.
      if (keyName.equals(deserializer.name) && deserializer.version >= keyVersion) {
        return deserializer.read(input);
      }
    }

    // If no deserializer matches, including when none are passed, reading ends with a
    // DownloadException.
    throw new DownloadException("No deserializer found for:" + keyName + ", " + keyVersion);
  }

  public static void write(TrackStateEntry self, OutputStream output)
          throws IOException {
    DataOutputStream dos = new DataOutputStream(output);
    // Serialize the version, index and key.
    dos.writeInt(1);
    dos.writeInt(self.index);
    self.key.writeTo(dos);
    dos.flush();
  }
}
