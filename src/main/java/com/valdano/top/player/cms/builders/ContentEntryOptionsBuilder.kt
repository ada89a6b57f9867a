package com.valdano.top.player.cms.builders

import com.valdano.top.player.cms.AssetType
import com.valdano.top.player.cms.ContentEntryOptionalData
import com.valdano.top.player.common.PlaylistItem
import com.valdano.top.player.config.PlayConfig

/**
 * Builder pattern implementation for ContentEntryOptionalData
 * Provides a fluent interface for constructing content entry options
 */
data class ContentEntryOptionsBuilder(
    var data: ContentEntryOptionalData = ContentEntryOptionalData()
) {

    /**
     * Sets the content entry options data
     * @param value The ContentEntryOptionalData instance
     * @return The builder instance for method chaining
     */
    fun withContentEntryOptions(value: ContentEntryOptionalData): ContentEntryOptionsBuilder {
        // The builder holds this same instance rather than a copy, so later with* calls change the
        // object the caller passed in.
        data = value
        return this
    }

    /**
     * Sets the MVPD ID
     * @param mvpdId The MVPD identifier
     * @return The builder instance for method chaining
     */
    fun withMVPDId(mvpdId: String): ContentEntryOptionsBuilder {
        // Writes into the current data object, so values set before withContentEntryOptions are
        // dropped when it swaps data.
        data.mvpdId = mvpdId
        return this
    }

    /**
     * Sets the access token type
     * @param accessTokenType The access token type
     * @return The builder instance for method chaining
     */
    fun withAccessTokenType(accessTokenType: String): ContentEntryOptionsBuilder {
        data.accessTokenType = accessTokenType
        return this
    }

    /**
     * Sets the access token
     * @param accessToken The access token value
     * @return The builder instance for method chaining
     */
    fun withAccessToken(accessToken: String): ContentEntryOptionsBuilder {
        data.accessToken = accessToken
        return this
    }

    /**
     * Sets the token parameters
     * @param params The token parameters map
     * @return The builder instance for method chaining
     */
    fun withTokenParams(params: Map<String, String>): ContentEntryOptionsBuilder {
        // The map is stored as given; later changes to a mutable map passed here show up in the
        // built data.
        data.tokenParams = params
        return this
    }

    /**
     * Sets the asset type
     * @param assetType The asset type
     * @return The builder instance for method chaining
     */
    fun withAssetType(assetType: AssetType): ContentEntryOptionsBuilder {
        data.assetType = assetType
        return this
    }

    /**
     * Sets the play config overrides
     * @param overrides The play config overrides
     * @return The builder instance for method chaining
     */
    fun withPlayConfigOverrides(overrides: PlayConfig): ContentEntryOptionsBuilder {
        data.config = overrides
        return this
    }

    /**
     * Builds the final ContentEntryOptionalData instance
     * @return The built ContentEntryOptionalData
     */
    fun build(): ContentEntryOptionalData {
        // Returns the live instance, so building twice yields the same object and calls made after
        // build still change it.
        return data
    }

    companion object {
        /**
         * Creates a new ContentEntryOptionsBuilder instance
         * @return A new builder instance
         */
        fun create(): ContentEntryOptionsBuilder {
            return ContentEntryOptionsBuilder()
        }

        /**
         * Creates a builder from a PlaylistItem
         * @param item The source playlist item
         * @return A pre-configured builder instance
         */
        fun fromPlaylistItem(item: PlaylistItem): ContentEntryOptionsBuilder {
            // Shares item.options, so with* calls on this builder also change the playlist item's
            // options.
            return ContentEntryOptionsBuilder().withContentEntryOptions(item.options)
        }
    }
}
