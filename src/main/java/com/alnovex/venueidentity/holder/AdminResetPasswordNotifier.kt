/*
 * Callback pair reporting whether an admin password reset succeeded or failed.
 */
package com.alnovex.venueidentity.holder

interface AdminResetPasswordNotifier {
	fun onSuccess()
	fun onFailure()
}
