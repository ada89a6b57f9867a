/*
 * Posts play and pause calls, for either the ad player or the content, to a handler so they run on
 * that handler's thread whichever thread asks. It also works out where the content resumes after
 * an ad that replaces content, and reads an ad's media URL.
 */
package com.bitmovin.player.ads

import android.os.Handler
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.playback.PlaybackControls
import com.bitmovin.player.castsync.LowLatencyController

/**
 * Pauses and resumes the content and the ad player around ads, on the main thread.
 */
internal object AdTimeTracker {
    fun pause(player: VideoAdPlayer, handler: Handler) {
        handler.post { player.pause() }
    }

    fun resume(player: VideoAdPlayer, handler: Handler) {
        handler.post { player.play() }
    }

    fun pause(playbackService: PlaybackControls, handler: Handler) {
        handler.post { playbackService.pause() }
    }

    fun resume(playbackService: PlaybackControls, handler: Handler) {
        handler.post { playbackService.play() }
    }

    /**
     * After an ad that replaces content, the content continues that much later.
     */
    fun release(adSession: AdSession, timeService: LowLatencyController, playbackService: PlaybackControls) {
        // Nothing happens when the session has no configuration or the configuration has no
        // replace duration.
        val replaced = adSession.adConfiguration?.replaceContentDuration ?: return
        if (replaced > 0 && !playbackService.isLive) {
            // Example: at 100 s with a 30 s replacement and a 120 s duration, the seek goes to 120
            // rather than 130. Live content is never moved.
            playbackService.seek(minOf(timeService.currentTime + replaced, timeService.duration))
        }
    }

    /**
     * The media file of an ad played by the player's own ad player: the tag of its current source.
     */
    fun getMediaUrl(adSession: AdSession): String = adSession.adItem.sources[adSession.sourceIndex].tag
}
