/*
 * Callback of InitGeneralAPIService.submitSightings: the body text on HTTP 200, else a bare
 * failure.
 */
package com.alnovex.initv2.holder

interface EmkitSightingsNotifier {
    fun onSuccess(result: String)
    fun onFailure()
}
