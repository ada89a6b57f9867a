/*
 * Callback pair for token requests, reporting either a failure or the parsed token response, which
 * may itself be null.
 */
package com.alnovex.venueidentity.thirdparty.keypr.notifier

import com.alnovex.venueidentity.thirdparty.keypr.holder.KeyprAuthenticationTokenResponse

interface KeyprAuthenticationNotifier {
    fun onAuthenticationResultError()
    fun onAuthenticationResultSuccess(results: KeyprAuthenticationTokenResponse?)
}
