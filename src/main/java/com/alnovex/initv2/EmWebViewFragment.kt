/*
 * Shows a web page inside a fragment. getInstance puts the URL into the arguments bundle, and
 * onCreateView inflates the web view layout and loads that URL. A chrome client then copies each
 * page title it receives into the hosting activity's header, but only when the activity has a
 * RelativeLayout with the header id.
 */
package com.alnovex.initv2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lanmefen.utils.views.VenWebView

class EmWebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val customWebView = inflater.inflate(R.layout.emkit_custom_webview, container, false)

        val webViewTitle = customWebView.findViewById<View>(R.id.emkit_webview_title) as TextView
        val wv = customWebView.findViewById<View>(R.id.webview) as VenWebView

        // Arguments may be absent, so each read can yield null; a null URL is loaded as an empty
        // string.
        val webUrl = arguments?.getString(WEB_URL_ARG)
        val eventTitle = arguments?.getString(EVENT_TITLE)
        val linkType = arguments?.getString(LINK_TYPE)
        wv.loadUrl(webUrl ?: "")
        // WebChromeClient reports the title once the page provides it, which can be after
        // onCreateView has returned, so the header update happens later through this callback.
        wv.addWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                handleHeaderLayout(title)
            }
        })

        return customWebView
    }

    private fun handleHeaderLayout(webViewTitle: String) {
        // Only show a title when there is a header "banner" to show it in
        if (activity?.findViewById<View>(R.id.webview_header_layout) is RelativeLayout) run {
            // The non-null assertion depends on the check above having found an activity.
            val pageTitle = activity!!.findViewById<View>(R.id.webpage_title) as TextView
            //setting the value from the title
            pageTitle.text = webViewTitle
        }

    }

    companion object {

        private const val WEB_URL_ARG = "webUrlArgument"
        private const val EVENT_TITLE = "event_title"
        private const val LINK_TYPE = "link_type"

        fun getInstance(context: Context, webUrl: String): EmWebViewFragment {
            val wvf = EmWebViewFragment()
            wvf.arguments = Bundle().apply {
                putString(WEB_URL_ARG, webUrl)
            }
            return wvf
        }
    }
}
