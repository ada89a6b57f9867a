package com.bitmovin.player.offline.state;

/**
 * Resume State used in {@link ResumeStateFile}
 * @hide
 */

public enum ResumeState {
  /**
   * Stored by constant name, so renaming a value breaks reading files already written.
   */
  SUSPENDED,
  RESUMABLE
}
