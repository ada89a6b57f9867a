/*
 * Key without fields for thumbnail downloads. It writes only the version 0 and "thumb" header, its
 * deserializer returns a new instance without reading more, and every instance compares as equal.
 */
package com.bitmovin.player.offline.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * @hide
 * Stream key for downloading thumbnails.
 */

public class ThumbnailStreamKey implements SerializableKey<ThumbnailStreamKey> {

  public static Deserializer deserializer = new Deserializer("thumb", 0) {
    @Override
    public SerializableKey read(DataInputStream input) throws IOException {
      return new ThumbnailStreamKey();
    }
  };

  @Override
  public void writeTo(DataOutputStream output) throws IOException {
    output.writeInt(0);
    output.writeUTF("thumb");
  }

  @Override
  public int compareTo(ThumbnailStreamKey o) {
    return 0;
  }
}
