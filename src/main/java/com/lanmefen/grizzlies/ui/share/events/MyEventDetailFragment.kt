/*
 * Shows one VenueEvent taken from the fragment arguments: its date, headline, photo and HTML
 * description in a web view, plus a bottom bar with an RSVP button. The bar is hidden when the
 * event id is already in the saved RSVP id list, or when the event has no web URL. This check runs
 * when the view is built and again on every resume, so changes to the saved list made while the
 * fragment was paused take effect. Links tapped inside the description open in another app instead
 * of loading in place. Create it through newInstance so that onCreate finds the event under the
 * "event" key.
 */
package com.lanmefen.grizzlies.ui.share.events

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lanmefen.grizzlies.BrowserActivity
import com.lanmefen.grizzlies.R
import com.lanmefen.grizzlies.helpers.PreferenceHelper
import com.lanmefen.grizzlies.model.venue.VenueEvent
import com.lanmefen.grizzlies.ui.BaseFragment
import com.lanmefen.grizzlies.utils.PicassoHelper
import com.lanmefen.grizzlies.widgets.TypefacedWebView

class MyEventDetailFragment : BaseFragment() {

    private var event: VenueEvent? = null

    /**
     * Reads the saved list on every call, so each visibility check sees the current ids.
     */
    private fun rsvdIdsList(): List<String> {
        return PreferenceHelper.loadEventsRSVP(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the arguments or the key are missing. Every later use copes with a
        // null event, leaving blank text and a hidden bar.
        event = arguments?.getParcelable("event")
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_event_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The client is set before populateView loads the description, so the very first link tap
        // is already intercepted.
        view.findViewById<TypefacedWebView>(R.id.webView).webViewClient = webViewClient

        view.findViewById<AppCompatTextView>(R.id.rsvp_button).setOnClickListener {
            activity?.let {
                BrowserActivity.startBrowserActivity(
                    it,
                    event?.webUrl,
                    event?.id,
                    true
                )
            }
        }
        populateView()
    }

    /**
     * Both overloads hand the link to an ACTION_VIEW intent and return true, so the web view never
     * navigates itself. If no app can open the link, the tap is silently dropped.
     */
    private val webViewClient = object : WebViewClient() {
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val intent = Intent(Intent.ACTION_VIEW, request?.url)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            requireView().findViewById<LinearLayout>(R.id.bottom_bar_container).run {
                // For example, saved ids ["7"] with event id "7" hide the bar. Id "8" with a blank
                // webUrl also hides it, and id "8" with a URL shows it.
                visibility = if (rsvdIdsList().contains(event?.id)) {
                    View.GONE
                } else {
                    if (event?.webUrl.isNullOrBlank()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun populateView() {
        // Missing fields show as empty text rather than leftover layout text.
        requireView().findViewById<AppCompatTextView>(R.id.published_date).text = event?.date ?: ""
        requireView().findViewById<AppCompatTextView>(R.id.headline).text = event?.title ?: ""
        requireView().findViewById<TypefacedWebView>(R.id.webView).loadMyEventArticleContent(event?.eventDescriptionHTML)
        PicassoHelper.loadPicture(requireView().findViewById<AppCompatImageView>(R.id.photo), event?.photo)

        // This is the same rule onResume applies. Both copies must change together.
        requireView().findViewById<LinearLayout>(R.id.bottom_bar_container).run {
            visibility = if (rsvdIdsList().contains(event?.id)) {
                View.GONE
            } else {
                if (event?.webUrl.isNullOrBlank()) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        val TAG: String = MyEventDetailFragment::class.java.simpleName

        /**
         * Stores the event under the exact key that onCreate reads back.
         */
        fun newInstance(event: VenueEvent): MyEventDetailFragment  {
            val fragment = MyEventDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("event", event)
            fragment.arguments = bundle
            return fragment

        }
    }
}
