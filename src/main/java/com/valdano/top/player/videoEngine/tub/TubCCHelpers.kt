/*
 * Maps player subtitle tracks and cues into the caption model. normalizeTubSubtitleTrack combines
 * three private classifiers that each derive one CCTrack field (source format, channel and
 * language), and each classifier falls back to an Unknown value when nothing matches.
 * normalizeTubSubtitleCue wraps a single cue under a caller-supplied track id.
 */
package com.valdano.top.player.videoEngine.tub

import com.bitmovin.player.config.track.Cue
import com.bitmovin.player.config.track.SubtitleTrack
import com.valdano.top.player.captions.CCAnonymousCue
import com.valdano.top.player.captions.CCChannel
import com.valdano.top.player.captions.CCCueMetadata
import com.valdano.top.player.captions.CCCuePosition
import com.valdano.top.player.captions.CCLang
import com.valdano.top.player.captions.CCSource
import com.valdano.top.player.captions.CCTrack
import com.valdano.top.player.utils.TimeRange

class TubCCHelpers {
    companion object {
        private fun getSourceFromTubSubtitleTrack(track: SubtitleTrack): CCSource {
            // Extension matching is a case-sensitive suffix test, so a URL ending in .VTT, or one
            // with a query string after .vtt, is not matched here.
            if (track.url != null) {
                val url = track.url ?: ""
                if (url.endsWith(".vtt")) return CCSource.WebVTT
                if (url.endsWith(".srt")) return CCSource.SRT
                if (url.endsWith(".ttml")) return CCSource.TTML
                // An unrecognised extension falls through to the MIME type check
                CCSource.Unknown
            }
            val mimeType = track.mimeType
            when (mimeType) {
                "text/vtt" -> return CCSource.WebVTT
                "application/cea-608" -> return CCSource.CEA_708
            }
            return CCSource.Unknown
        }

        private fun getChannelFromTubSubtitleTrack(track: SubtitleTrack): CCChannel {
            // Only the text before the first colon is compared, so an id of cc2:eng gives CC2, and
            // a null id becomes an empty string that yields Unknown.
            when ((track.id ?: "").split(':').first()) {
                "cc1" -> return CCChannel.CC1
                "cc2" -> return CCChannel.CC2
                "cc3" -> return CCChannel.CC3
                "cc4" -> return CCChannel.CC4
            }
            return CCChannel.Unknown
        }

        private fun getLangFromTubSubtitleTrack(track: SubtitleTrack): CCLang {
            // Matching is exact and case-sensitive, so en-US or EN yields Unknown.
            when (track.language) {
                "de" -> return CCLang.Deutsch
                "en" -> return CCLang.English
                "es" -> return CCLang.Spanish
                "fr" -> return CCLang.French
                "eng" -> return CCLang.English
                "spa" -> return CCLang.Spanish
                "en-ca" -> return CCLang.English
                "en-gb" -> return CCLang.English
                "en-us" -> return CCLang.English
                "es-es" -> return CCLang.Spanish
                "es-mx" -> return CCLang.Spanish
            }
            return CCLang.Unknown
        }

        /**
         * A null forceActive leaves the track inactive.
         */
        fun normalizeTubSubtitleTrack(track: SubtitleTrack, forceActive: Boolean?): CCTrack {
            return CCTrack(
                id = track.id ?: "",
                active = forceActive ?: false,
                source = getSourceFromTubSubtitleTrack(track),
                channel = getChannelFromTubSubtitleTrack(track),
                lang = getLangFromTubSubtitleTrack(track),
                label = track.label ?: ""
            )
        }

        fun normalizeTubSubtitleCue(trackId: String, cue: Cue): CCAnonymousCue {
            val content = cue.text ?: cue.html
            // Content uses the cue text and falls back to html only when text is null. The range
            // is built from the cue start with a fixed second argument of 1.0, and the cue end is
            // not used. Metadata always has a zero position.
            return CCAnonymousCue(
                trackId = trackId,
                content = content,
                range = TimeRange.create(cue.start, 1.0),
                metadata = CCCueMetadata(CCCuePosition(0, 0), "")
            )
        }
    }
}
