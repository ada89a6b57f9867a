/*
 * Callback pair reporting whether saving profile changes succeeded or failed.
 */
package com.alnovex.venueidentity.holder

interface UpdateProfileChangesNotifier {
	fun UpdateProfileChangesSuccess()
	fun UpdateProfileChangesFailure()
}
