/*
 * WebView that enables JavaScript and DOM storage at construction. It installs its own chrome
 * client, which forwards each received page title to every client registered through
 * addWebChromeClient, in the order they were added.
 */
package com.lanmefen.utils.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * WebView with JavaScript on that passes page titles to every chrome client added.
 */
class VenWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private val chromeClients = ArrayList<WebChromeClient>()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Only onReceivedTitle is forwarded; the other callbacks of added clients are never
        // called. Assigning webChromeClient later replaces this forwarder and stops all
        // forwarding.
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                for (client in chromeClients) client.onReceivedTitle(view, title)
            }
        }
    }

    /**
     * Clients are never removed, and adding the same client twice makes it receive each title
     * twice.
     */
    fun addWebChromeClient(client: WebChromeClient) {
        chromeClients.add(client)
    }
}
