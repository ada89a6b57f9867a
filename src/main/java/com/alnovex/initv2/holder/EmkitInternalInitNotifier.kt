/*
 * Callback with no data that reports only whether an init step succeeded.
 */
package com.alnovex.initv2.holder

interface EmkitInternalInitNotifier {
    fun emkitInitSuccess()
    fun emkitInitFailure()
}
