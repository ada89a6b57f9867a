/*
 * Writing compresses the bitmap to PNG and Base64-encodes the bytes into one JSON string. Reading
 * reverses both steps. PNG is lossless, so a bitmap survives the round trip pixel for pixel.
 */
package com.bitmovin.player.json

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type

/**
 * A cue image in JSON: the PNG of the bitmap, Base64 encoded.
 */
internal class CueBitmapAdapter : JsonSerializer<Bitmap>, JsonDeserializer<Bitmap> {
    override fun serialize(src: Bitmap, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val png = ByteArrayOutputStream()
        // PNG ignores the quality value, so 100 only fills the parameter.
        src.compress(Bitmap.CompressFormat.PNG, 100, png)
        return JsonPrimitive(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Bitmap? {
        // NO_WRAP matches the writer. A string that is not valid Base64 makes decode throw
        // IllegalArgumentException.
        val bytes = Base64.decode(json.asString, Base64.NO_WRAP)
        // The result is null when the bytes do not decode to an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
