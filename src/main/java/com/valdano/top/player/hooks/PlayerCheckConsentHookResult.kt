package com.valdano.top.player.hooks

import com.valdano.top.std.hook.events.HookEventResultParser

/**
 * Data structure for the result of the CheckGDPRConsent Hook. If provided, this data should be used
 * to return consent information from the customer app.
 */
public data class PlayerCheckConsentHookResult(
  /**
   * String: The consent string representing TCF user consent data.
   */
  public val consentString: String?,
  /**
   * String: Communicates whether user consent data should be treated as subject to GDPR regulations.
   */
  public val subjectToGDPR: String?,
  /**
   * Nullable string representation of an error.
   */
  public val error: String?
): PlayerHookResult {
  /**
   * Convert the object to a Map
   *
   * @return Map equivalent object
   */
  override fun toMap(): Map<String, Any> {
    // Absent values are omitted instead of mapped to null, which keeps the declared Map<String,
    // Any> non-null.
    val result = mutableMapOf<String, Any>()

    consentString?.let {
      result[PlayerCheckConsentHookResultKey.CONSENT_STRING.value] = it
    }

    subjectToGDPR?.let {
      result[PlayerCheckConsentHookResultKey.SUBJECT_TO_GDPR.value] = it
    }

    // An error and consent data may both be present; this method does not treat them as exclusive.
    error?.let {
      result[PlayerCheckConsentHookResultKey.ERROR.value] = it
    }

    return result
  }

  /**
   * Keys for the PlayerCheckConsentHookResult data structure.
   */
  public enum class PlayerCheckConsentHookResultKey(public val value: String) {
    CONSENT_STRING("consentString"),
    SUBJECT_TO_GDPR("subjectToGDPR"),
    ERROR("error"),
  }

  /** @suppress */
  public companion object : HookEventResultParser {
    /**
     * Create a PlayerCheckConsentHookResult object from the provided Map
     *
     * @param data The Map object which should have a structure matching the [PlayerCheckConsentHookResult] data structure.
     */
    override fun fromMap(data: Map<*, *>): PlayerCheckConsentHookResult? {
      // Each field is read independently; a value of the wrong type becomes null rather than
      // failing the whole parse.
      val consentString = data[PlayerCheckConsentHookResultKey.CONSENT_STRING.value] as? String
      val subjectToGDPR = data[PlayerCheckConsentHookResultKey.SUBJECT_TO_GDPR.value] as? String
      val error = data[PlayerCheckConsentHookResultKey.ERROR.value] as? String

      // Never returns null despite the nullable return type; an empty map yields an object with
      // all three fields null.
      return PlayerCheckConsentHookResult(
        consentString = consentString,
        subjectToGDPR = subjectToGDPR,
        error = error
      )
    }
  }
}
