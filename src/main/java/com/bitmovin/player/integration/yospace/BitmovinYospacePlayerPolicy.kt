/*
 * The answers describe the current moment: canSkip gives a countdown, the other can* checks yes or
 * no, and canSeekTo gives a corrected target.
 */
package com.bitmovin.player.integration.yospace

/**
 * Decides what the viewer may do around ads; seek targets are in seconds.
 */
interface BitmovinYospacePlayerPolicy {
    /**
     * Seconds until the current ad may be skipped, -1 when it may not.
     */
    fun canSkip(): Int

    fun canPause(): Boolean

    fun canSeek(): Boolean

    fun canMute(): Boolean

    /**
     * Where a seek to the target really goes.
     */
    fun canSeekTo(seekTarget: Long): Long
}
