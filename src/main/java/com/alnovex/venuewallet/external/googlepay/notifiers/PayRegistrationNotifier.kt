/*
 * Callback pair for reporting a registration's success response or failure message; both values
 * are nullable.
 */
package com.alnovex.venuewallet.external.googlepay.notifiers

interface PayRegistrationNotifier {
    fun onRegistrationSuccess(response:String?)
    fun onFailure(errorMessage:String?)

}
