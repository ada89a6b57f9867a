/*
 * Callback for an inbox request: the raw response text, or an error code.
 */
package com.alnovex.initv2.holder

import com.alnovex.initv2.model.EmkitErrorCode

interface EmkitInboxNotifier {
    fun success(response: String?)
    fun failure(errorCode: EmkitErrorCode)
}
