/*
 * Login callback: success carries an IdentityUserObject; both failure paths carry a message
 * string.
 */
package com.alnovex.venueidentity.holder

import com.alnovex.venueidentity.model.IdentityUserObject

interface EmkitLoginNotifier {
	fun onLoginSuccessful(userObject: IdentityUserObject)
	fun onLoginFailed(message: String)
	fun userAuthenticationFailed(message: String)
}
