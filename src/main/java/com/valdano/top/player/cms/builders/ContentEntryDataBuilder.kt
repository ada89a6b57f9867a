/*
 * Assembles a ContentEntryData through chained calls that each change the builder's data object
 * and return the same builder. List and map fields are replaced by edited copies. Caption tracks
 * are added to the mutable track list of a matching source, or of a new source that is then
 * appended. A CDN protection value stays on the builder until build, which copies it into the
 * files and fills an empty id from a counter shared by all builders.
 */
package com.valdano.top.player.cms.builders

import com.valdano.top.player.cms.ContentEntryCaptionSource
import com.valdano.top.player.cms.ContentEntryCaptionSourceWithoutTracks
import com.valdano.top.player.cms.ContentEntryCaptionTrack
import com.valdano.top.player.cms.ContentEntryData
import com.valdano.top.player.cms.ContentEntryFileData
import com.valdano.top.player.cms.ContentEntrySegmentData
import com.valdano.top.player.common.PlaylistItem

data class ContentEntryDataBuilder(
    var data: ContentEntryData = ContentEntryData(),
    var playlistProtection: String? = null,
) {
    companion object {
        /**
         * Shared by every builder; createEntryId reads and then increments it, so the first id is
         * entry-0 and the next is entry-1.
         */
        var _entryId: Int = 0
        fun createEntryId(): String = "entry-${Companion._entryId++}"

        fun create(): ContentEntryDataBuilder = ContentEntryDataBuilder()
        /**
         * The builder goes on to edit the entry object held by the item itself, not a copy.
         */
        fun fromPlaylistItem(item: PlaylistItem): ContentEntryDataBuilder {
            val builder = ContentEntryDataBuilder()
            builder.withContentEntryData(item.entry)
            return builder
        }
    }

    /**
     * Replaces the whole working entry, so anything set earlier on the previous entry is dropped,
     * and later calls change the given object.
     */
    fun withContentEntryData(value: ContentEntryData): ContentEntryDataBuilder {
        this.data = value
        return this
    }

    fun withId(value: String): ContentEntryDataBuilder {
        this.data.id = value
        return this
    }

    fun withMetadata(value: Map<String, Any>): ContentEntryDataBuilder {
        this.data.metadata = value
        return this
    }

    fun withRemoteMetadata(value: String): ContentEntryDataBuilder {
        logger.info("ContentEntryBuilder::withRemoteMetadata - Not implemented")
        return this
    }

    /**
     * Appends to the end of the file list; the same file can be added twice.
     */
    fun addFile(value: ContentEntryFileData): ContentEntryDataBuilder {
        val existing = this.data.files.toMutableList()
        existing.add(value)
        this.data.files = existing.toList()
        return this
    }

    /**
     * Merges by source: if a source with the same type, format and platform already exists, the
     * track joins it and local is discarded. Otherwise local, holding the track, is appended as a
     * new source. Two WebVTT calls thus give one source with two tracks, while a later SRT call
     * adds a second source.
     */
    private fun handleAddingCaptionTrackToSource(
        local: ContentEntryCaptionSource,
        language: String,
        label: String,
        url: String
    ) {
        val existing: ContentEntryCaptionSource? = this.getExistingCaptionSource(local)
        val track = ContentEntryCaptionTrack(language, "", label, url)

        if (existing != null) {
            existing.tracks.add(track)
        } else {
            local.tracks.add(track)
            this.addCaptionSource(local)
        }
    }

    fun addExternalWebVTTTrack(url: String, language: String = "en", label: String = ""): ContentEntryDataBuilder {
        val local = ContentEntryCaptionSource(
            "external",
            "webvtt",
            null,
            mutableListOf()
        )
        this.handleAddingCaptionTrackToSource(local, language, label, url)
        return this
    }

    fun addExternalSRTTrack(url: String, language: String = "en", label: String = ""): ContentEntryDataBuilder {
        val local = ContentEntryCaptionSource(
            "external",
            "srt",
            null,
            mutableListOf()
        )
        this.handleAddingCaptionTrackToSource(local, language, label, url)
        return this
    }

    fun addExternalTTMLTrack(url: String, language: String = "en", label: String = ""): ContentEntryDataBuilder {
        val local = ContentEntryCaptionSource(
            "external",
            "ttml",
            null,
            mutableListOf()
        )
        this.handleAddingCaptionTrackToSource(local, language, label, url)
        return this
    }

    /**
     * Only stored here; build copies it onto each file whose own playlistProtection is null.
     */
    fun requiresCDNAuth(value: String): ContentEntryDataBuilder {
        this.playlistProtection = value
        return this
    }

    fun isLive(value: Boolean): ContentEntryDataBuilder {
        this.data.isLive = value
        return this
    }

    fun withTrt(value: Double): ContentEntryDataBuilder {
        this.data.trt = value
        return this
    }

    /**
     * Adding the same uri again overwrites its earlier value.
     */
    fun addValidator(uri: String, value: Boolean): ContentEntryDataBuilder {
        val existing = this.data.validators.toMutableMap()
        existing[uri] = value
        this.data.validators = existing
        return this
    }

    fun addSegment(value: ContentEntrySegmentData): ContentEntryDataBuilder {
        val existing: MutableList<ContentEntrySegmentData> = this.data.segments.toMutableList()
        existing.add(value)
        this.data.segments = existing
        return this
    }

    fun addCaptionSource(value: ContentEntryCaptionSource): ContentEntryDataBuilder {
        val existing: MutableList<ContentEntryCaptionSource> = this.data.captions.sources.toMutableList()
        existing.add(value)
        this.data.captions.sources = existing
        return this
    }

    /**
     * Returns the builder's own entry object, not a copy, so later builder calls still change it.
     */
    fun build(): ContentEntryData {
        // Only an empty id is replaced; an id set by withId is kept.
        if (this.data.id == "") {
            this.data.id = Companion.createEntryId()
        }

        // Files that already carry a playlistProtection keep it. Files added after this build call
        // are updated only if build runs again.
        if (this.playlistProtection != null) {
            this.data.files = this.data.files.toMutableList()
                .map { if (it.playlistProtection == null) it.copy(playlistProtection = this.playlistProtection) else it }
                .toList()
        }

        return this.data
    }

    private fun getExistingCaptionSource(local: ContentEntryCaptionSource): ContentEntryCaptionSource? {
        // Returns the first match only. External sources have a null platform, so they match only
        // other null-platform sources of the same type and format.
        val matched: ContentEntryCaptionSource? = this.data.captions.sources.firstOrNull {
            (it.type == local.type && it.format == local.format && it.platform == local.platform)
        }

        return matched
    }

    fun addCaptionTrackEmbedded(
        source: ContentEntryCaptionSourceWithoutTracks,
        track: ContentEntryCaptionTrack
    ): ContentEntryDataBuilder {
        // Not implemented; the builder is returned unchanged.
        return this
    }
}
