/*
 * Gives ComScoreMediaType a stateless extension that returns one fixed integer code per enum
 * constant through a when expression.
 */
package com.bitmovin.player.integration.comscore.util

import com.bitmovin.player.integration.comscore.ComScoreMediaType

// Maps the media type to the numeric comScore content type code
internal fun ComScoreMediaType.contentType(): Int = when (this) {
    ComScoreMediaType.SHORT_FORM_ON_DEMAND -> 111
    ComScoreMediaType.LONG_FORM_ON_DEMAND -> 112
    ComScoreMediaType.USER_GENERATED_SHORT_FORM_ON_DEMAND -> 121
    ComScoreMediaType.USER_GENERATED_LONG_FORM_ON_DEMAND -> 122
    ComScoreMediaType.USER_GENERATED_LIVE -> 123
    ComScoreMediaType.LIVE -> 113
    // Any constant not listed above falls through to the else branch and yields 100.
    ComScoreMediaType.BUMPER -> 199
    else -> 100
}
