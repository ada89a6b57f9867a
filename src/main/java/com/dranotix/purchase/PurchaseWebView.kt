/*
 * Embedded web view that shows an event page and hands off to checkout. loadEvent builds the event
 * URL from the configured brand, the country and the device language, then loads it. The client
 * routes each navigation one of three ways: checkout paths on the two allowed domains go to the
 * hosting PurchaseActivity through startCheckout; hosts outside the brand list open in a custom
 * tab and close the activity; brand hosts load in place. The view is hidden while a page loads and
 * shown when it finishes, and it must live inside a PurchaseActivity.
 */
package com.dranotix.purchase

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import java.util.Locale

class PurchaseWebView : WebView {
    private var edpUrl: String? = null
    /**
     * A null or empty value reads back as "US", so loadEvent picks the US host unless a non-empty
     * other code has been set.
     */
    var countryCode: String? = null
        get() = if (field.isNullOrEmpty()) "US" else field

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.setAppCacheEnabled(true)
        settings.allowFileAccessFromFileURLs = true
        settings.allowUniversalAccessFromFileURLs = true
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // This older overload acts only below Android N. From N on, the WebResourceRequest
                // overload does the routing and this one just returns true.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (isCheckoutUrl(url)) {
                        startCheckout(url)
                    } else if (!isBrandHost(Uri.parse(url))) {
                        // The context is cast to Activity, so the view must be hosted by one. The
                        // purchase screen closes once the external tab has been launched.
                        openInChromeWebview(Uri.parse(url))
                        (context as Activity).finish()
                    } else {
                        return false
                    }
                }
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (isCheckoutUrl(request.url.toString())) {
                    startCheckout(request.url.toString())
                } else if (!isBrandHost(request.url)) {
                    openInChromeWebview(request.url)
                    (context as Activity).finish()
                } else {
                    // Returning false lets the web view load the brand page itself. Every other
                    // branch returns true, so the web view does not load that URL.
                    return false
                }

                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The view stays hidden during loading so a half-drawn page is not shown.
                // onPageFinished makes it visible again.
                visibility = View.INVISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                // History is cleared before the page is shown whenever the URL lacks offer-card,
                // so back navigation cannot return to earlier pages. Pages whose URL contains
                // offer-card keep the back stack.
                clearHistoryIfEventListPage(url)
                super.onPageFinished(view, url)
                visibility = View.VISIBLE
            }

            private fun clearHistoryIfEventListPage(url: String) {
                if (!url.contains(OFFER_CARD)) {
                    clearHistory()
                }
            }
        }
    }

    fun loadEvent(eventID: String, cameFrom: String?) {
        val config = TicketmasterPurchase.getInstance().getConfig()
        val brandName = config.brandName
        val lang = LANG_TAG + getCurrentLanguage()

        // Any country code other than exactly "US", such as "CA" or "GB", gets the CA host.
        val baseUrl = if ("US" == countryCode) {
            CCP_HOST_US
        } else {
            CCP_HOST_CA
        }

        // For example, eventID "abc" with language "fr-ca" gives the chosen host URL with "abc" as
        // the event path and the brand after brand=, followed by "&lang=fr-ca". Locale.US keeps
        // the formatting independent of the device locale.
        edpUrl = String.format(Locale.US, baseUrl, eventID, brandName) + lang

        // A null or blank cameFrom adds nothing; any other value is appended as given.
        if (!cameFrom.isNullOrBlank()) {
            edpUrl += "&camefrom=$cameFrom"
        }

        loadUrl(edpUrl)
    }

    fun getCurrentLanguage(): String {
        // americanized default
        var locale = Locale.getDefault().toString()
        // For example, locale fr_FR becomes "fr-fr", which is not one of the four tags; it
        // contains "fr" and so maps to "fr-ca". Locale en_GB becomes "en-gb" and falls back to
        // "en-us".
        locale = locale.lowercase().replace('_', '-')
        when {
            locale == "en-us" || locale == "fr-ca" || locale == "en-ca" || locale == "es-us" -> {
                return locale
            }
            locale.contains("fr") -> return "fr-ca"
            locale.contains("es") -> return "es-us"
            else -> return "en-us"
        }
    }

    private fun isCheckoutUrl(url: String?): Boolean {
        if (url == null) return false

        val uri = Uri.parse(url)
        val host = uri.host ?: return false

        // The URL needs both a matching host and a checkout/order or checkout/reserve substring
        // anywhere in it. A URL without a host is never treated as a checkout URL.
        return if (isHostOrSubdomain(host, "dranotix.com") || isHostOrSubdomain(host, "livenation.com")) {
            (url.contains("checkout/order") || url.contains("checkout/reserve"))
        } else false
    }

    private fun isHostOrSubdomain(host: String, domain: String): Boolean {
        val lowerHost = host.lowercase(Locale.US)
        // The leading dot stops a look-alike such as "xexample.com" from matching "example.com".
        // Both "a.example.com" and "example.com" itself do match.
        return lowerHost == domain || lowerHost.endsWith(".$domain")
    }

    private fun isBrandHost(uri: Uri): Boolean {
        val labels = uri.host?.lowercase(Locale.US)?.split('.') ?: return false
        if (labels.size < 3) return false
        val brand = labels[labels.size - 2]
        return brand == "ticketmaster" || brand == "livenation"
    }

    private fun openInChromeWebview(uri: Uri) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(context, uri)
    }

    private fun openModalWebView(url: String) {
        // The view's context must be a PurchaseActivity; any other host throws ClassCastException
        // here.
        val activity = context as PurchaseActivity
        activity.onCheckoutUrlReceived(url)
    }

    fun startCheckout(checkoutUrl: String) {
        // Posting runs the hand-off from the view's UI-thread message queue, after the current
        // navigation callback has returned.
        post(Runnable { openModalWebView(checkoutUrl) })
    }

    companion object {
        const val OFFER_CARD = "offer-card"
        const val LANG_TAG = "&lang="
        const val CCP_HOST_US = "https://www1.dranotix.com/event/%s?f_display_landing_popup=false&f_appview=true&f_appview_version=1&f_monetate_tag=false&brand=%s"
        const val CCP_HOST_CA = "https://www1.ticketmaster.ca/event/%s?f_display_landing_popup=false&f_appview=true&f_appview_version=1&f_monetate_tag=false&brand=%s"
    }
}
