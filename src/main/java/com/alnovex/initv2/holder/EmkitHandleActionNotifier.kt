/*
 * Callback for handling an action: an optional fragment to show, or an error code.
 */
package com.alnovex.initv2.holder

import androidx.fragment.app.Fragment
import com.alnovex.initv2.model.EmkitErrorCode

interface EmkitHandleActionNotifier {
    fun success(fragment: Fragment?)
    fun failure(errorCode: EmkitErrorCode)
}
