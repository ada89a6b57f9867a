/*
 * Profile picture upload callbacks: start, success with the picture URL, or failure message.
 */
package com.alnovex.venueidentity.holder

interface IdentityProfilePictureNotifier {
	fun onUploadStart()
	fun onUploadSuccess(pictureUrl: String)
	fun onUploadFailure(message: String)
}
