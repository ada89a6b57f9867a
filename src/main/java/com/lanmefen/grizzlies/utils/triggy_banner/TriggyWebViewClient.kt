/*
 * Routes every link the odds banner opens to a listener, which decides whether the banner loads
 * it.
 */
package com.lanmefen.grizzlies.utils.triggy_banner

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanmefen.grizzlies.ui.share.triggy.TriggyListener

/**
 * Web view client of the odds banner: every link the banner opens is offered to the listener,
 * which may handle it (opt-in, outside browser) instead of the banner.
 */
class TriggyWebViewClient(private val listener: TriggyListener?) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        // True keeps the web view from loading the link; a null request or listener returns false,
        // and the banner loads it.
        return listener?.overrideWebViewRequest(uri) ?: false
    }

    @Deprecated("Older platforms call this overload")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The older string overload follows the same rule.
        return url != null && (listener?.overrideWebViewRequest(Uri.parse(url)) ?: false)
    }
}
