/*
 * Callback for user sign-in: success with no data, or an error code.
 */
package com.alnovex.initv2.holder

import com.alnovex.initv2.model.EmkitErrorCode

interface UserSignInNotifier {
    fun signInSuccess()
    fun signInFailure(errorCode: EmkitErrorCode)
}
