/*
 * Every error path builds an ErrorEvent and funnels into report. report logs the event and emits
 * it to OnErrorListener listeners only while the service is started. Deficiencies are only logged
 * as warnings and never reach listeners.
 */
package com.bitmovin.player.core.manifest

import android.content.Context
import com.bitmovin.player.api.event.data.ErrorEvent
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.core.AbstractPlayback
import com.bitmovin.player.core.error.DeficiencyService
import com.bitmovin.player.core.handlers.EventEmitter
import org.slf4j.LoggerFactory

/**
 * Deficiency service of the player: errors go out through the event emitter as ErrorEvents,
 * deficiencies are logged.
 */
internal class ManifestParser(
    private val context: Context,
    private val eventEmitter: EventEmitter,
) : AbstractPlayback(), DeficiencyService {

    override fun report(errorEvent: ErrorEvent) {
        // Errors reported before start or after stop are dropped without even being logged.
        if (!isStarted) {
            return
        }
        logger.error("Error ${errorEvent.code}: ${errorEvent.message}")
        eventEmitter.emit(OnErrorListener::class, errorEvent)
    }

    override fun reportError(code: Int, cause: Throwable?, message: String?) {
        report(ErrorEvent(code, message, cause))
    }

    override fun onError(code: Int, detail: String?) {
        // Unlike reportError, this ErrorEvent carries no cause.
        report(ErrorEvent(code, detail))
    }

    override fun onDeficiency(code: Int, detail: String?) {
        logger.warn("Deficiency $code: $detail")
    }

    private companion object {
        val logger = LoggerFactory.getLogger(ManifestParser::class.java)
    }
}
