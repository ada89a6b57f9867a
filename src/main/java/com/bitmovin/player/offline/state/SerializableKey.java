/*
 * Contract for stream keys that write themselves into track state data. Each Deserializer names a
 * key type and the highest version it reads, and it rebuilds a key from the payload that follows
 * the header.
 */
package com.bitmovin.player.offline.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * @hide
 * Interface for stream keys
 */

public interface SerializableKey<K> extends Comparable<K> {

  void writeTo(DataOutputStream output) throws IOException;

  abstract class Deserializer {

    public final String name;

    public final int version;

    public Deserializer(String name, int version) {
      this.name = name;
      this.version = version;
    }

    public abstract SerializableKey read(DataInputStream input) throws IOException;
  }
}
