/*
 * Stages of an ad session's load; AdSession notifies listeners on each change.
 */
package com.bitmovin.player.ads;

enum AdLoadState {
    NOT_LOADED,
    LOADING,
    LOADED,
    ERROR,
    PLAYING,
    FINISHED
}
