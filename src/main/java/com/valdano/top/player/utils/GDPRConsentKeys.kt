/*
 * String keys for reading the stored consent values from shared preferences.
 */
package com.valdano.top.player.utils

enum class GDPRConsentKeys(val value: String) {
    CONSENT_STRING_KEY("IABConsent_ConsentString"),
    SUBJECT_TO_GDPR("IABConsent_SubjectToGDPR")
}
