/*
 * Stream key without fields for progressive sources. It serializes only the header, version 0 and
 * the name "progressive", its deserializer reads nothing more, and all instances compare as equal.
 */
package com.bitmovin.player.offline.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * @hide
 * Stream key implementation for Progressive encoded video sources.
 */
public class ProgressiveStreamKey implements SerializableKey<ProgressiveStreamKey> {

  public static Deserializer deserializer = new Deserializer("progressive", 0) {
    @Override
    public SerializableKey read(DataInputStream input) throws IOException {
      return new ProgressiveStreamKey();
    }
  };

  @Override
  public void writeTo(DataOutputStream output) throws IOException {
    // The header must keep the order readKey expects, the int version first and then the UTF name.
    output.writeInt(0);
    output.writeUTF("progressive");
  }

  @Override
  public int compareTo(ProgressiveStreamKey o) {
    return 0;
  }
}
