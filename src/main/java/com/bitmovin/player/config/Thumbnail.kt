package com.bitmovin.player.config

import android.net.Uri
import com.bitmovin.player.json.ThumbnailAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * A thumbnail for a time or range in a source.
 */
@JsonAdapter(ThumbnailAdapter::class)
data class Thumbnail(
    /**
     * The start time of the thumbnail `[s]`.
     */
    val start: Double,
    /**
     * The end time of the thumbnail `[s]`.
     */
    val end: Double,
    /**
     * The x position of the thumbnail image within the image provided by the [uri].
     */
    val x: Int,
    /**
     * The y position of the thumbnail image within the image provided by the [uri].
     */
    val y: Int,
    /**
     * The width of the thumbnail image within the image provided by the [uri].
     */
    val width: Int,
    /**
     * The height of the thumbnail image within the image provided by the [uri].
     */
    val height: Int,
    /**
     * The URL of the image holding the thumbnail.
     */
    val uri: Uri,
    /**
     * The raw description of the thumbnail.
     */
    val text: String
)
