/*
 * Gson model holding a POI's social profile URLs; each is nullable and mapped from a snake_case
 * JSON key.
 */
package com.alnovex.mapsmanager.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MapSocialLinks constructor() : Serializable {
    @SerializedName("facebook_url")
    var facebook: String? = null

    @SerializedName("instagram_url")
    var instagram: String? = null

    @SerializedName("twitter_url")
    var twitter: String? = null

    @SerializedName("yelp_url")
    var yelp: String? = null

    @SerializedName("youtube_url")
    var youtube: String? = null
}
