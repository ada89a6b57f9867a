/*
 * Callback pair reporting only whether an identity search succeeded or failed.
 */
package com.alnovex.venueidentity.holder

interface IdentitySearchUserNotifier {
	fun onIdentitySearchSuccess()
	fun onIdentitySearchFailure()
}
