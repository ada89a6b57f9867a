package com.valdano.nexus.util

import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import java.util.Date
import java.util.Locale
import java.util.UUID

private const val NEXUS_PRIVATE_COOKIE_STORAGE_NAME = "__NEXUS__cookies"
private const val APPLICATION__IDENTIFIER_SET_TIMESTAMP = "identifierSetTimestamp"
private const val APPLICATION__APPLICATION_IDENTIFIER = "applicationIdentifier"
private const val NEXUS_PRIVATE_COOKIE_STORAGE_MODE = Context.MODE_PRIVATE

fun getPlatformInfo(context: Context): Map<String, Any> {
    return mapOf(
            "device" to device(context),
            "application" to application(context),
            "nexus" to nexus())
}

/**
 * Get information about the device (hardware and software) on which the app is running.
 *
 * @param context An Android `Context`.
 *
 * @return A collection of key-value pairs describing the device.
 */
@Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
private fun device(context: Context): Map<String, Any?> {
    val telephonyManager = ContextCompat.getSystemService(context, TelephonyManager::class.java)
    val configuration = context.resources.configuration
    val locale = ConfigurationCompat.getLocales(configuration)[0]

    return mapOf(
            "hardwareManufacturer" to normalize(Build.MANUFACTURER),
            "hardwareModel" to normalize(Build.MODEL),
            "hardwareVersion" to normalize(Build.HARDWARE),
            "softwarePlatform" to "android",
            "softwareVersion" to Build.VERSION.SDK_INT,
            "mobileCarrier" to normalize(telephonyManager?.networkOperatorName),
            "isEmulator" to ("goldfish" == Build.PRODUCT),
            "displayParameters" to displayParameters(context),
            "securityMode" to securityMode(context),
            "locale" to normalize(locale.toBcp47Language()),
            "mobileCarrier" to (telephonyManager?.simOperatorName.let {
                // Two "mobileCarrier" entries appear in this map literal, and with mapOf the later
                // pair wins, so the SIM operator name is what gets reported and the normalized
                // network operator name is discarded. A null or empty name becomes "none".
                if (it.isNullOrEmpty()) "none" else it
            }))
}

/**
 * Get information about the app.
 *
 * @param context An Android `Context`.
 *
 * @return A collection of key-value pairs of `{key: String, value: String}` describing the app.
 */
private fun application(context: Context): Map<String, Any?> {
    // This call builds the WebView user agent, which may be slow on first use.
    val userAgent = WebSettings.getDefaultUserAgent(context)
    val sharedPreferences = context.getSharedPreferences(
            NEXUS_PRIVATE_COOKIE_STORAGE_NAME,
            NEXUS_PRIVATE_COOKIE_STORAGE_MODE)
    // getString returns the stored value if one exists, otherwise the freshly generated default.
    // Because of that default the result is never null here, even though the declared type allows
    // null.
    var applicationIdentifier =
            sharedPreferences.getString(
                    APPLICATION__APPLICATION_IDENTIFIER,
                    UUID.randomUUID().toString())
    var identifierSetTimestamp =
            sharedPreferences.getString(
                    APPLICATION__IDENTIFIER_SET_TIMESTAMP,
                    Date().toString())

    // The identifier and timestamp are persisted only on first run. Afterwards the stored values
    // are read back, so the random UUID and current date computed above serve only as defaults
    // until then.
    if (sharedPreferences.contains(APPLICATION__APPLICATION_IDENTIFIER) == false) {
        sharedPreferences
                .edit()
                .putString(APPLICATION__APPLICATION_IDENTIFIER, applicationIdentifier)
                .putString(APPLICATION__IDENTIFIER_SET_TIMESTAMP, identifierSetTimestamp)
                .apply()
    }

    return mapOf(
            "applicationIdentifier" to applicationIdentifier,
            "identifierSetTimestamp" to identifierSetTimestamp,
            "userAgent" to userAgent)
}

/**
 * Get information about the Nexus library.
 *
 * @return A collection of key-value pairs describing Nexus.
 */
private fun nexus() = mapOf(
            "nexusTarget" to "android",
            "nexusVariant" to "android",
            "nexusVersion" to "1.0.2",
            "inProduction" to true)

/**
 * Get information about the nature of the display.
 *
 * @param context An Android `Context`.
 *
 * @return A collection of key-value pairs describing the display.
 */
private fun displayParameters(context: Context): Map<String, Any?> {
    val displayMetrics = context.resources.displayMetrics
    // These values are taken without regard to orientation, so the same device reports the same
    // values in portrait and landscape. For example, 1080x1920 at 420 dpi gives the token
    // "1920x1080@420".
    val longDimension = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
    val shortDimension = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
    val dpi = displayMetrics.densityDpi

    return mapOf(
            "longDimension" to longDimension,
            "shortDimension" to shortDimension,
            "dpi" to dpi,
            "token" to "${longDimension}x${shortDimension}@${dpi}")
}

/**
 * Returns `"pin"` if device security mode is (at least) PIN. `"none"` otherwise.
 */
private fun securityMode(context: Context): String {
    val keyguardManager = ContextCompat.getSystemService(context, KeyguardManager::class.java)

    return if (keyguardManager?.isKeyguardSecure == true) "pin" else "none"
}

/**
 * Normalizes the given string.
 */
private fun normalize(value: String?): String? = value?.lowercase()?.trim()?.replace("[-,;:_/]+".toRegex(), "-")

/**
 * Returns a RFC 5646 representation of the locale.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP) // Suppress Android Lint warning. We will devolve only if API 21 is *not* available.
private fun Locale.toBcp47Language(): String = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
    var language = language
    var country = country
    var variant = variant

    // special case for Norwegian Nynorsk since "NY" cannot be a variant as per BCP-47
    if ("no" == language && "NO" == country && "NY" == variant) {
        language = "nn"
        country = "NO"
        variant = ""
    }

    // Variant is expected to have a restricted format per BCP 47
    // E.g. a valid variant might be one of below:
    //  - sl-IT-rozaj.  ("rozaj", 3.1.7 "Variant Subtags")
    //  - sl-IT-rozaj-1994 ("1994", 2.1 "Language Tag Components")
    //  - de-1996 ("1996")
    //  - ja-1996 ("1996")
    // But an invalid variant would be e.g. monotonic in Locale.US
    // and cannot be used to construct valid language tag.

    val languageIsEmpty = language.isEmpty()

    // The language must be 2 to 8 letters; anything else, including the empty string, falls to
    // "und" below.
    if (!languageIsEmpty && Regex("\\p{Alpha}{2,8}").matches(language)) {
        // language tag must be formed as per RFC 5646 "Tags for Identifying Languages"
        when (language) {
            "iw" -> language = "he" // obsolete language tag converted to new tag
            "in" -> language = "id" // obsolete language tag converted to new tag
            "ji" -> language = "yi"  // obsolete language tag converted to new tag
            else -> { }
        }
    } else {
        language = "und" // Follow BCP #47 recommendation: replace empty or invalid primary subtag by "und"
    }

    // Only a two-letter or three-digit region is kept. Any other value is dropped so the tag stays
    // well formed.
    if (!Regex("\\p{Alpha}{2}|\\p{Digit}{3}").matches(country)) {
        // the country for an output language tag must be a valid ISO 3166-1 code
        country = ""
    }

    // A variant is kept only if it is 5 to 8 alphanumerics or a digit followed by 3 alphanumerics.
    // For example, "1996" passes and "POSIX" passes, while "NY" is dropped.
    if (!Regex("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}").matches(variant)) {
        // the variant (of the form "a language tag as per RFC 5646") must be in 5..8 alphanum or
        // started by a digit
        variant = ""
    }

    // The tag is assembled as language[-country][-variant]. For example, language "en", country
    // "US" and an empty variant give "en-US".
    with (StringBuilder(language)) {
        if (country.isNotEmpty()) {
            append('-').append(country)
        }

        if (variant.isNotEmpty()) {
            append('-').append(variant)
        }

        toString()
    }
} else {
    toLanguageTag()
}
