/*
 * Callback for a user update: the response text, or an error with no detail.
 */
package com.alnovex.initv2.holder

interface EmkitUpdateUserNotifier {
    fun onUpdateUserSuccess(response: String)
    fun onUpdateUserError()
}
