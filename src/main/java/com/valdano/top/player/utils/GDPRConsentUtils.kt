/*
 * Reads the stored consent values from the app's default shared preferences, using the keys
 * defined in GDPRConsentKeys.
 */
package com.valdano.top.player.utils

import android.content.Context
import androidx.preference.PreferenceManager

object GDPRConsentUtils {
    fun consentString(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(GDPRConsentKeys.CONSENT_STRING_KEY.value, null)
    }
    fun subjectToGDPR(context: Context): String? {
        // If nothing is stored under this key, the result is "-1" (UNKNOWN) rather than null.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(GDPRConsentKeys.SUBJECT_TO_GDPR.value, SubjectToGDPROptions.UNKNOWN.value)
    }
}
