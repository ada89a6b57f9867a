/*
 * Converts Thumbnail objects to and from flat Gson JSON objects. The same keys are used in both
 * directions, so a serialized thumbnail can be read back. start, end, url and text are plain
 * properties, while the four region integers go through JsonUtils helpers.
 */
package com.bitmovin.player.json

import android.net.Uri
import com.bitmovin.player.config.Thumbnail
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class ThumbnailAdapter : JsonSerializer<Thumbnail>, JsonDeserializer<Thumbnail> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Thumbnail {
        val thumbnail = json.asJsonObject
        // start, end, url and text are read without a null check, so a missing key makes Gson's
        // get return null and the accessor call fails.
        val start: Double = thumbnail["start"].asDouble
        val end: Double = thumbnail["end"].asDouble
        // The region values are read through JsonUtils with 0 passed as the fallback.
        val x: Int = JsonUtils.getInt(thumbnail, "x", 0)
        val y: Int = JsonUtils.getInt(thumbnail, "y", 0)
        val w: Int = JsonUtils.getInt(thumbnail, "w", 0)
        val h: Int = JsonUtils.getInt(thumbnail, "h", 0)
        val url = Uri.parse(thumbnail["url"].asString)

        return Thumbnail(start,
                end,
                x,
                y,
                w,
                h,
                url,
                thumbnail["text"].asString)
    }

    override fun serialize(src: Thumbnail, typeOfSrc: Type, context: JsonSerializationContext): JsonObject {
        val thumbnail = JsonObject()
        thumbnail.addProperty("start", src.start)
        thumbnail.addProperty("end", src.end)
        thumbnail.addProperty("url", src.uri.toString())
        thumbnail.addProperty("text", src.text)
        JsonUtils.addInt(thumbnail, "x", src.x)
        JsonUtils.addInt(thumbnail, "y", src.y)
        // The short keys "w" and "h" hold width and height and must match the keys read in
        // deserialize.
        JsonUtils.addInt(thumbnail, "w", src.width)
        JsonUtils.addInt(thumbnail, "h", src.height)
        return thumbnail
    }
}
