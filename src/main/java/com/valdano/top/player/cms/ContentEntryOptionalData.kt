/*
 * Converts the optional playback fields of a content entry to and from a string-keyed map. toMap
 * writes only the fields that are set, under the names held by the nested key enum, and turns a
 * nested PlayConfig into its own map. fromMap reads the same names back with safe casts, so
 * missing or wrongly typed values become null instead of throwing.
 */
package com.valdano.top.player.cms

import com.valdano.top.player.config.PlayConfig

data class ContentEntryOptionalData(
    open var mvpdId: String? = null,
    open var accessTokenType: String? = null,
    open var accessToken: String? = null,
    open var tokenParams: Map<String, String>? = null,
    open var assetType: AssetType? = null,
    open var config: PlayConfig? = null,
) {
    /**
     * Null fields are left out rather than stored as null, so an object with only accessToken set
     * gives a one-entry map.
     */
    fun toMap(): Map<String, Any?> = mutableMapOf<String, Any>().apply {
        mvpdId?.let { put(ContentEntryOptionalDataKey.MVP_ID.value, it) }
        accessTokenType?.let { put(ContentEntryOptionalDataKey.ACCESS_TOKEN_TYPE.value, it) }
        accessToken?.let { put(ContentEntryOptionalDataKey.ACCESS_TOKEN.value, it) }
        tokenParams?.let { put(ContentEntryOptionalDataKey.TOKEN_PARAMS.value, it) }
        assetType?.let { put(ContentEntryOptionalDataKey.ASSET_TYPE.value, it) }
        config?.let { put(ContentEntryOptionalDataKey.CONFIG.value, it.toMap()) }
    }

    enum class ContentEntryOptionalDataKey(open val value: String) {
        MVP_ID("mvpId"),
        ACCESS_TOKEN_TYPE("accessTokenType"),
        ACCESS_TOKEN("accessToken"),
        TOKEN_PARAMS("tokenParams"),
        ASSET_TYPE("assetType"),
        CONFIG("config"),
    }

    companion object {
        /**
         * Each field is read with as?, so a missing key or a value of the wrong type, such as a
         * number under accessToken, yields null rather than an error.
         */
        @Suppress("UNCHECKED_CAST")
        fun fromMap(data: Map<*, *>): ContentEntryOptionalData {
            val mvpdId: String? = data[ContentEntryOptionalDataKey.MVP_ID.value] as? String
            val accessTokenType: String? =
                data[ContentEntryOptionalDataKey.ACCESS_TOKEN_TYPE.value] as? String
            val accessToken: String? =
                data[ContentEntryOptionalDataKey.ACCESS_TOKEN.value] as? String
            // The cast only checks that the value is a Map; its keys and values are not checked to
            // be strings.
            val tokenParams = data[ContentEntryOptionalDataKey.TOKEN_PARAMS.value] as? Map<String, String>
            val assetType: AssetType? = data[ContentEntryOptionalDataKey.ASSET_TYPE.value] as? AssetType

            // config is expected in the map form that toMap writes, and is rebuilt through
            // PlayConfig.fromMap.
            val config =
                (data[ContentEntryOptionalDataKey.CONFIG.value] as? Map<*, *>)?.let { PlayConfig.fromMap(it) }

            return ContentEntryOptionalData(
                mvpdId,
                accessTokenType,
                accessToken,
                tokenParams,
                assetType,
                config
            )
        }
    }
}
