package com.bitmovin.player.offline.state;

import com.bitmovin.android.exoplayer2.util.AtomicFile;
import com.bitmovin.android.exoplayer2.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * @hide
 * Writes and reads {@link TrackStateEntry} objects to a file.
 */
public class TrackStateStore {
  private final File file;

  private final AtomicFile atomicFile;

  /**
   * Create a new track state store
   */
  public TrackStateStore(File file) {
    this.file = file;
    atomicFile = new AtomicFile(file);
  }

  /**
   * Reads the stored {@link TrackStateEntry} objects from the file
   */
  public TrackStateEntry[] read(SerializableKey.Deserializer... deserializers) throws IOException {
    if (!file.exists()) {
      return new TrackStateEntry[0];
    }

    InputStream input = null;

    TrackStateEntry[] trackStates;

    try {
      input = atomicFile.openRead();
      DataInputStream dis = new DataInputStream(input);
      // A file-level version above 0 is rejected; the entry version is checked separately inside
      // readFrom.
      int version = dis.readInt();

      // Only support version 0

      if (version > 0) {
        throw new IOException("Unsupported track state file version: " + version);
      }

      // The count is trusted as read; a negative value makes the array allocation throw.
      int trackStatesSize = dis.readInt();
      trackStates = new TrackStateEntry[trackStatesSize];

      for (int i = 0; i < trackStatesSize; i++) {
        // Entries must be read in order from one shared stream, since each consumes a variable
        // length.
        trackStates[i] = TrackStateEntry.readFrom(dis, deserializers);
      }
    } finally {
      Util.closeQuietly(input);
    }
    return trackStates;
  }

  /**
   * Writes the given {@link TrackStateEntry} objects to the file, or deletes it if there are none
   */
  public void write(TrackStateEntry... trackStates) throws IOException {
    // An empty list deletes the file, and read then returns an empty array for it.
    if (trackStates.length == 0) {
      atomicFile.delete();
      return;
    }

    DataOutputStream dos = null;

    try {
      // Serialize version and track data size.
      dos = new DataOutputStream(atomicFile.startWrite());
      dos.writeInt(TrackStateStore.VERSION);
      dos.writeInt(trackStates.length);
      for (TrackStateEntry entry: trackStates) {
        TrackStateEntry.write(entry, dos);
      }

      atomicFile.endWrite(dos);
      // Nulled so the committed stream is not closed a second time.
      dos = null;
    } finally {
      Util.closeQuietly(dos);
    }
  }

  public File getFile() {
    // Returns a fresh File, so callers cannot alter the stored one.
    return new File(this.file.getAbsolutePath());
  }

  private static final int VERSION = 0;
}
