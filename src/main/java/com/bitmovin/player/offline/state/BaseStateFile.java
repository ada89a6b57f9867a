package com.bitmovin.player.offline.state;

import com.bitmovin.android.exoplayer2.util.AtomicFile;

import java.io.File;

/**
 * @hide
 * Base class for offline state files
 */

public abstract class BaseStateFile {

  File file;

  AtomicFile atomicFile;

  /**
   * Deletes through AtomicFile so any backup copy is removed as well.
   */
  public void delete() {
    this.atomicFile.delete();
  }

}
