/*
 * Maps each GDPR applicability state to the string stored for it.
 */
package com.valdano.top.player.utils

enum class SubjectToGDPROptions(val value: String) {
    YES("1"),
    NO("0"),
    UNKNOWN("-1")
}
