/*
 * Callback for a deep-link request: a URL and an optional fragment, or an error code.
 */
package com.alnovex.initv2.holder

import androidx.fragment.app.Fragment
import com.alnovex.initv2.model.EmkitErrorCode

interface EmkitDeeplinkNotifier {
    fun onSuccess(deeplinkUrl: String?, fragment: Fragment?)
    fun onFailure(errorCode: EmkitErrorCode)
}
