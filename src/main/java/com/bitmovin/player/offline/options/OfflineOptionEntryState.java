/*
 * Lifecycle states of one entry, covering active, finished, paused and failed work.
 */
package com.bitmovin.player.offline.options;

/**
 * Where an offline option entry stands.
 */
public enum OfflineOptionEntryState {
    NOT_DOWNLOADED,
    DOWNLOADING,
    DOWNLOADED,
    DELETING,
    SUSPENDED,
    FAILED
}
