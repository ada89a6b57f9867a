/*
 * The configuration is written as one flat object: the first source item's keys, with the start
 * offset keys beside them. Reading parses the same object both as the item and for the offsets.
 * Only the first source item is written, so a configuration with several items comes back with at
 * most one.
 */
package com.bitmovin.player.json

import com.bitmovin.player.config.media.SourceConfiguration
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.config.media.TimelineReferencePoint
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * A source configuration in JSON: its first source item's keys at the top level, with
 * "startOffset" and "startOffsetTimelineReference".
 */
internal class SourceConfigurationAdapter : JsonSerializer<SourceConfiguration>, JsonDeserializer<SourceConfiguration> {
    override fun serialize(src: SourceConfiguration, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // With no source item, the object holds only the start offset keys.
        val json = src.firstSourceItem?.let { context.serialize(it, SourceItem::class.java).asJsonObject } ?: JsonObject()
        // This key is always written, 0.0 included.
        json.addProperty("startOffset", src.startOffset)
        // The constant name is written in lower case. Reading upper-cases it back for valueOf,
        // which throws on a name that matches no constant.
        src.startOffsetTimelineReference?.let { json.addProperty("startOffsetTimelineReference", it.name.lowercase()) }
        return json
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SourceConfiguration {
        val source = json.asJsonObject
        return SourceConfiguration().apply {
            val item: SourceItem = context.deserialize(source, SourceItem::class.java)
            // The whole top-level object is read as a SourceItem, which is why the writer
            // flattened it. The item is added only when its type is non-null.
            if (item.type != null) {
                addSourceItem(item)
            }
            // A missing or null value gives 0.0.
            startOffset = JsonUtils.getDouble(source, "startOffset", 0.0)
            JsonUtils.getString(source, "startOffsetTimelineReference")?.let {
                startOffsetTimelineReference = TimelineReferencePoint.valueOf(it.uppercase())
            }
        }
    }
}
