/*
 * Callback for user details: the details as a string, or a bare failure.
 */
package com.alnovex.initv2.holder

interface UserDetailsNotifier {
    fun onUserDetailsSuccess(userDetails: String)
    fun onUserDetailsFailure()
}
