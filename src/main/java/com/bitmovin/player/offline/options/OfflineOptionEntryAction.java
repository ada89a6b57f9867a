/*
 * Lists the two requests, download or delete, that can be made for one entry.
 */
package com.bitmovin.player.offline.options;

/**
 * What to do with an offline option entry.
 */
public enum OfflineOptionEntryAction {
    DOWNLOAD,
    DELETE
}
