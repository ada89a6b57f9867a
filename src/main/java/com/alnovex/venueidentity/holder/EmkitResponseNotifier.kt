/*
 * Callback pair signalling success or failure of the eMKit login, with no data.
 */
package com.alnovex.venueidentity.holder

interface EmkitResponseNotifier {
	fun eMKitLoginSuccess()
	fun eMKitLoginFailure()
}
