/*
 * Callback with no data that reports only success or failure.
 */
package com.alnovex.initv2.holder

interface TpSiginNotifier {
    fun onSuccess()
    fun onFailure()
}
