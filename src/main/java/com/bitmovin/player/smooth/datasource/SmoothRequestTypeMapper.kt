/*
 * Looks up the stream element at the given index in a Smooth Streaming manifest and maps its track
 * type to an HTTP request type. The index must lie within the manifest's stream elements.
 */
package com.bitmovin.player.smooth.datasource

import com.bitmovin.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import com.bitmovin.player.config.network.HttpRequestType
import com.bitmovin.player.source.trackTypeToRequestType

/**
 * The request type of the media of a Smooth Streaming stream element.
 */
internal object SmoothRequestTypeMapper {
    fun toRequestType(manifest: SsManifest, elementIndex: Int): HttpRequestType =
        manifest.streamElements[elementIndex].type.trackTypeToRequestType()
}
