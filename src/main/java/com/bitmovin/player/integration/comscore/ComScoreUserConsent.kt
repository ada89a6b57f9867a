/*
 * Consent states, each with the string sent as its label value.
 */
package com.bitmovin.player.integration.comscore

/**
 * The user's consent to measurement, with the value of the cs_ucfr label.
 */
enum class ComScoreUserConsent(val value: String) {
    GRANTED("1"),
    DENIED("0"),
    UNKNOWN("")
}
