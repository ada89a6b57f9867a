/*
 * Turns an offline content into UTF-8 JSON with the keys contentId, rootFolder and sourceItem, and
 * back again. The handlers attach these bytes as the data of every download request. deserialize
 * reads exactly those three keys, so a missing key throws. The contentId passed to serialize, not
 * one taken from the content, is the one that comes back.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.json.JsonConverter
import com.google.gson.JsonObject

/**
 * Stores the description of an offline content with its downloads, as JSON.
 */
object OfflineContentSerializer {
    @JvmStatic
    fun serialize(offlineContent: OfflineContent, contentId: String): ByteArray {
        val json = JsonObject()
        json.addProperty("contentId", contentId)
        json.addProperty("rootFolder", offlineContent.rootFolder)
        json.add("sourceItem", JsonConverter.getInstance().toJsonTree(offlineContent.sourceItem))
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    @JvmStatic
    fun deserialize(data: ByteArray): OfflineContent {
        val json = JsonConverter.getInstance().fromJson(String(data, Charsets.UTF_8), JsonObject::class.java)
        return OfflineContent(
            JsonConverter.getInstance().fromJson(json["sourceItem"], com.bitmovin.player.config.media.SourceItem::class.java),
            json["rootFolder"].asString,
            json["contentId"].asString,
        )
    }
}
