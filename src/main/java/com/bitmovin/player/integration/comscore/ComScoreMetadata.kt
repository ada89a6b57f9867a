package com.bitmovin.player.integration.comscore

import com.bitmovin.player.integration.comscore.util.contentType

/**
 * What the measured content is; it becomes the comScore content labels.
 */
data class ComScoreMetadata @JvmOverloads constructor(
    val mediaType: ComScoreMediaType = ComScoreMediaType.OTHER,
    val uniqueContentId: String? = null,
    val publisherBrandName: String? = null,
    val programTitle: String? = null,
    val programId: String? = null,
    val episodeTitle: String? = null,
    val episodeId: String? = null,
    val episodeSeasonNumber: String? = null,
    val episodeNumber: String? = null,
    val contentGenre: String? = null,
    val advertisementLoad: Boolean = false,
    val digitalAirdate: String? = null,
    val tvAirdate: String? = null,
    val stationTitle: String? = null,
    val c3: String? = null,
    val c4: String? = null,
    val c6: String? = null,
    val completeEpisode: Boolean = false,
    val feedType: String? = null,
) {
    /**
     * The content labels of the metadata; absent values are left out.
     */
    fun toLabels(): Map<String, String> = listOfNotNull(
        "ns_st_ct" to "vc${mediaType.contentType()}",
        uniqueContentId?.let { "ns_st_ci" to it },
        publisherBrandName?.let { "ns_st_pu" to it },
        programTitle?.let { "ns_st_pr" to it },
        programId?.let { "ns_st_tpr" to it },
        episodeTitle?.let { "ns_st_ep" to it },
        episodeId?.let { "ns_st_tep" to it },
        episodeSeasonNumber?.let { "ns_st_sn" to it },
        episodeNumber?.let { "ns_st_en" to it },
        contentGenre?.let { "ns_st_ge" to it },
        "ns_st_ia" to if (advertisementLoad) "1" else "0",
        digitalAirdate?.let { "ns_st_ddt" to it },
        tvAirdate?.let { "ns_st_tdt" to it },
        stationTitle?.let { "ns_st_st" to it },
        c3?.let { "c3" to it },
        c4?.let { "c4" to it },
        c6?.let { "c6" to it },
        "ns_st_ce" to if (completeEpisode) "1" else "0",
        feedType?.let { "ns_st_ft" to it },
    ).toMap()
}
