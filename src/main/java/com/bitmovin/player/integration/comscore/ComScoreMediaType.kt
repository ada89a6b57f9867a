/*
 * Content classes a ComScoreMetadata carries; contentType() turns each into the suffix of its
 * ns_st_ct label.
 */
package com.bitmovin.player.integration.comscore

/**
 * The kind of content, as comScore classifies it.
 */
enum class ComScoreMediaType {
    LONG_FORM_ON_DEMAND,
    SHORT_FORM_ON_DEMAND,
    LIVE,
    USER_GENERATED_LONG_FORM_ON_DEMAND,
    USER_GENERATED_SHORT_FORM_ON_DEMAND,
    USER_GENERATED_LIVE,
    BUMPER,
    OTHER
}
