/*
 * Persists a ResumeState as its enum name in an AtomicFile. Reading returns RESUMABLE when the
 * file is missing or cannot be read, while a stored name that matches no constant is replaced on
 * disk by SUSPENDED and then returned.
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
 * Used for serializing / deserializing {@link ResumeState}
 * @hide
 */

public class ResumeStateFile extends BaseStateFile {
  public ResumeStateFile(File file){
    this.file = file;
    atomicFile = new AtomicFile(file);
  }

  /**
   * Write current state
   * @param state current Resume state
   */
  public void write(ResumeState state) throws IOException {
    DataOutputStream dos = null;
    try {
      dos = new DataOutputStream(atomicFile.startWrite());
      dos.writeUTF(state.name());
      atomicFile.endWrite(dos);
      dos = null;
    } finally {
      Util.closeQuietly(dos);
    }
  }

  /**
   * Read current state
   * @return current Resume state
   */
  public ResumeState read()  {
    ResumeState state = ResumeState.RESUMABLE;

    if (!this.file.exists()) {
      return state;
    }

    InputStream input = null;
    try {
      input = atomicFile.openRead();
      // valueOf throws IllegalArgumentException for a name that matches no constant, and the
      // second catch handles that case.
      return ResumeState.valueOf(new DataInputStream(input).readUTF());
    } catch(IOException e) {
      e.printStackTrace();
      return state;
    } catch (IllegalArgumentException e) {
      try {
        // An unrecognised name is treated as suspended and written back, so later reads get
        // SUSPENDED without reaching this branch. A failed write is only logged, and SUSPENDED is
        // still returned.
        state = ResumeState.SUSPENDED;
        write(state);
      } catch (IOException e1) {
        e1.printStackTrace();
      }
      return state;
    } finally {
      Util.closeQuietly(input);
    }
  }
}
