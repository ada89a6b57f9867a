/*
 * Takes a Uri and returns a Boolean; TriggyWebViewClient is constructed with an optional
 * implementation.
 */
package com.lanmefen.grizzlies.ui.share.triggy

import android.net.Uri

interface TriggyListener {
    fun overrideWebViewRequest(uri: Uri): Boolean
}
