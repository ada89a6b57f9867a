/*
 * Like the deep-link callback, but a failure brings an EmkitError with link and code.
 */
package com.alnovex.initv2.holder

import androidx.fragment.app.Fragment
import com.alnovex.initv2.model.EmkitError

interface VzDeeplinkNotifier {
    fun onSuccess(deeplinkUrl: String?, fragment: Fragment?)
    fun onFailure(error: EmkitError)
}
