/*
 * Persists a single int in a file through AtomicFile and treats zero as the absent value: writing
 * zero deletes the file, and reading a missing or unreadable file returns zero, so zero
 * round-trips like any other value.
 */
package com.bitmovin.player.offline.state;

import com.bitmovin.android.exoplayer2.util.AtomicFile;
import com.bitmovin.android.exoplayer2.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Used for storing integers
 * @hide
 */

public class IntStateFile extends BaseStateFile {

  public IntStateFile(File file) {
    this.file = file;
    atomicFile = new AtomicFile(file);
  }

  /**
   * Write integer to file
   * @param value Integer
   */
  public void write(int value) throws IOException {
    // Zero is stored as no file at all, which read() turns back into zero.
    if(value == 0) {
      this.delete();
      return;
    }

    DataOutputStream dos = null;
    try {
      dos = new DataOutputStream(atomicFile.startWrite());
      dos.writeInt(value);
      this.atomicFile.endWrite(dos);
      // Once endWrite has committed the data, dos is set to null so the finally block closes the
      // stream only when writing failed part-way.
      dos = null;
    } finally {
      Util.closeQuietly(dos);
    }
  }

  /**
   * Read integer from file
   * @return Integer
   */
  public int read() {
    if (!this.file.exists()) {
      return 0;
    }

    InputStream input = null;
    try {
      input = this.atomicFile.openRead();
      return new DataInputStream(input).readInt();
    } catch(IOException e) {
      e.printStackTrace();
      return 0;
    } finally {
      Util.closeQuietly(input);
    }
  }
}
