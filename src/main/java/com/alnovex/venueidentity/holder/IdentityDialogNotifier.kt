/*
 * Dialog callback: onDismiss reports an integer type code, while onFailure takes no arguments.
 */
package com.alnovex.venueidentity.holder

interface IdentityDialogNotifier {
	fun onDismiss(type: Int)
	fun onFailure()
}
