/*
 * Callback for SDK start-up: success with emp2UserId, or a bare failure.
 */
package com.alnovex.initv2.holder

interface EmkitInitNotifier {
    fun sdkInitSuccess(emp2UserId: String?)
    fun sdkInitFailure()
}
