/*
 * Holds the settings for one analytics session and converts them to and from a string-keyed map.
 * toMap writes every constructor field plus the mutable enabled flag under matching keys, and
 * fromMap reads those keys back into a new instance. fromMap needs six required keys of exact
 * types and returns null without them, while optional keys fall back to null, or to false for
 * debug. Because enabled is not a constructor parameter, the secondary constructor and fromMap
 * both set it after the object is built.
 */
package com.valdano.top.player.config

data class ComscoreAnalyticsConfig(
    val applicationName: String,
    val applicationVersion: String,
    val isOTT: Boolean,
    val publisherId: String,
    val publisherSecret: String,
    val mediaType: ComscoreMediaType,
    val debug: Boolean = false,
    val advertisementLoad: Boolean? = null,
    val c3: String? = null,
    val c4: String? = null,
    val c6: String? = null,
    val completeEpisode: Boolean? = null,
    val contentGenre: String? = null,
    val digitalAirdate: String? = null,
    val episodeId: String? = null,
    val episodeNumber: String? = null,
    val episodeSeasonNumber: String? = null,
    val episodeTitle: String? = null,
    val feedType: String? = null,
    val programId: String? = null,
    val programTitle: String? = null,
    val publisherBrandName: String? = null,
    val stationTitle: String? = null,
    val tvAirdate: String? = null,
    val uniqueContentId: String? = null,
) {
    /**
     * Declared in the body, so the data class's equals, hashCode, toString and copy ignore it, and
     * a copy() starts with null here. Null means the flag was never set.
     */
    var enabled: Boolean? = null

    /**
     * Builds a placeholder with empty strings, isOTT false and media type OTHER, so only the
     * enabled flag carries meaning. Passing true gives enabled = false.
     */
    constructor(disabled: Boolean) : this(
        applicationName = "",
        applicationVersion = "",
        isOTT = false,
        publisherId = "",
        publisherSecret = "",
        mediaType = ComscoreMediaType.OTHER
    ) {
        enabled = !disabled
    }

    /**
     * mediaType is written as its value rather than the enum. Unset optional fields still appear
     * as keys with null values.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "applicationName" to applicationName,
            "applicationVersion" to applicationVersion,
            "isOTT" to isOTT,
            "publisherId" to publisherId,
            "publisherSecret" to publisherSecret,
            "mediaType" to mediaType.value,
            "debug" to debug,
            "advertisementLoad" to advertisementLoad,
            "c3" to c3,
            "c4" to c4,
            "c6" to c6,
            "completeEpisode" to completeEpisode,
            "contentGenre" to contentGenre,
            "digitalAirdate" to digitalAirdate,
            "episodeId" to episodeId,
            "episodeNumber" to episodeNumber,
            "episodeSeasonNumber" to episodeSeasonNumber,
            "episodeTitle" to episodeTitle,
            "feedType" to feedType,
            "programId" to programId,
            "programTitle" to programTitle,
            "publisherBrandName" to publisherBrandName,
            "stationTitle" to stationTitle,
            "tvAirdate" to tvAirdate,
            "uniqueContentId" to uniqueContentId,
            "enabled" to enabled
        )
    }

    companion object {
        fun fromMap(data: Map<*, *>): ComscoreAnalyticsConfig? {
            // Each required field uses a safe cast with an early return. A missing key or a value
            // of another type makes the whole parse return null, for example "isOTT" given as the
            // string "true".
            val applicationName = data["applicationName"] as? String ?: return null
            val applicationVersion = data["applicationVersion"] as? String ?: return null
            val isOTT = data["isOTT"] as? Boolean ?: return null
            val publisherId = data["publisherId"] as? String ?: return null
            val publisherSecret = data["publisherSecret"] as? String ?: return null
            // Only a Double passes this cast, so an Int or Long value here returns null. The
            // number is later truncated by toInt, so 2.7 becomes 2.
            val mediaType = (data["mediaType"] as? Double) ?: return null

            // Optional values of the wrong type are dropped to the default instead of rejecting
            // the map. debug becomes false and every other optional field becomes null.
            val debug = data["debug"] as? Boolean ?: false
            val advertisementLoad = data["advertisementLoad"] as? Boolean
            val c3 = data["c3"] as? String
            val c4 = data["c4"] as? String
            val c6 = data["c6"] as? String
            val completeEpisode = data["completeEpisode"] as? Boolean
            val contentGenre = data["contentGenre"] as? String
            val digitalAirdate = data["digitalAirdate"] as? String
            val episodeId = data["episodeId"] as? String
            val episodeNumber = data["episodeNumber"] as? String
            val episodeSeasonNumber = data["episodeSeasonNumber"] as? String
            val episodeTitle = data["episodeTitle"] as? String
            val feedType = data["feedType"] as? String
            val programId = data["programId"] as? String
            val programTitle = data["programTitle"] as? String
            val publisherBrandName = data["publisherBrandName"] as? String
            val stationTitle = data["stationTitle"] as? String
            val tvAirdate = data["tvAirdate"] as? String
            val uniqueContentId = data["uniqueContentId"] as? String
            val enabled = data["enabled"] as? Boolean

            // A media value that findByValue does not match falls back to OTHER rather than
            // failing. enabled is applied through also because the constructor does not accept it.
            return ComscoreAnalyticsConfig(
                applicationName = applicationName,
                applicationVersion = applicationVersion,
                isOTT = isOTT,
                publisherId = publisherId,
                publisherSecret = publisherSecret,
                mediaType = ComscoreMediaType.findByValue(mediaType.toInt()) ?: ComscoreMediaType.OTHER,
                debug = debug,
                advertisementLoad = advertisementLoad,
                c3 = c3,
                c4 = c4,
                c6 = c6,
                completeEpisode = completeEpisode,
                contentGenre = contentGenre,
                digitalAirdate = digitalAirdate,
                episodeId = episodeId,
                episodeNumber = episodeNumber,
                episodeSeasonNumber = episodeSeasonNumber,
                episodeTitle = episodeTitle,
                feedType = feedType,
                programId = programId,
                programTitle = programTitle,
                publisherBrandName = publisherBrandName,
                stationTitle = stationTitle,
                tvAirdate = tvAirdate,
                uniqueContentId = uniqueContentId
            ).also { it.enabled = enabled }
        }
    }
}
