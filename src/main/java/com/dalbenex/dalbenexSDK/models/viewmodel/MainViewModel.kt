/*
 * Gives the activity the WebView data held by SdkState, read lazily on first access.
 */
package com.dalbenex.dalbenexSDK.models.viewmodel

import androidx.lifecycle.ViewModel

import com.dalbenex.dalbenexSDK.db.SdkState
import com.dalbenex.dalbenexSDK.db.WebViewData

class MainViewModel : ViewModel() {

    private val sdkState = SdkState

    var data: WebViewData? = null
        get() {
            // A null result is not cached, so later reads ask SdkState again.
            if (field == null) {
                field = sdkState.getwebViewData()
            }

            return field
        }
        private set
}
