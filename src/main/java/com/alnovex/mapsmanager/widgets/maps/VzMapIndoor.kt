/*
 * Renders the selected level as an HTML page inside a WebView. updateAndShow writes the level
 * image plus one absolutely positioned link per filtered POI. A link's click comes back through
 * the Android JavaScript bridge into onPoiClick, which focuses the POI and asks the action
 * listener to show its info. The loading listener hears onLoading before each load and onLoaded
 * when the page finishes.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.alnovex.mapsmanager.fragments.VzMapFragment.OnMapActionSelected
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.views.BackPressable
import com.lanmefen.utils.views.ViewLoadingListener

/**
 * The indoor level: the level's image (svg, else map image) in a web view, with the filtered POIs as pins that
 * open the POI info.
 */
class VzMapIndoor : FrameLayout, BackPressable {

    private val webView: WebView
    private var loadingListener: ViewLoadingListener? = null
    private var actionListener: OnMapActionSelected? = null
    private var currentLocationId: String? = null

    constructor(context: Context) : this(context, null)

    @SuppressLint("SetJavaScriptEnabled")
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        // Registering this view as Android lets each pin's onclick call onPoiClick. Only methods
        // marked @JavascriptInterface are reachable from the page.
        webView.addJavascriptInterface(this, "Android")
        webView.webViewClient = object : WebViewClient() {
            // This fires for every page load, so each updateAndShow ends in onLoaded.
            override fun onPageFinished(view: WebView?, url: String?) {
                loadingListener?.onLoaded()
            }
        }
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setLoadingListener(listener: ViewLoadingListener) {
        loadingListener = listener
    }

    fun setMapActionListener(listener: OnMapActionSelected) {
        actionListener = listener
    }

    fun updateAndShow(currentLocationId: String?) {
        this.currentLocationId = currentLocationId
        visibility = View.VISIBLE
        val item = MapsCoordinator.getSelectedMapItem()
        // The SVG wins whenever it is non-empty. An empty SVG with mapImage "a.png" loads a.png,
        // and no selected item leaves the image src empty.
        val image = if (!item?.mapSvgImage.isNullOrEmpty()) item?.mapSvgImage else item?.mapImage
        val pins = StringBuilder()
        for (poi in MapsCoordinator.getFilteredPoiList()) {
            // A POI without a position, or missing either coordinate, gets no pin. The map-unit
            // values are written straight in as CSS pixels.
            val x = poi.position?.x ?: continue
            val y = poi.position?.y ?: continue
            // htmlEncode escapes the id and title, so quotes or angle brackets in them cannot
            // break the markup. A null poiId becomes the text "null" in data-id.
            pins.append("<a style=\"position:absolute;left:${x}px;top:${y}px\" data-id=\"${TextUtils.htmlEncode("${poi.poiId}")}\" onclick=\"Android.onPoiClick(this.getAttribute('data-id'))\">")
                .append(TextUtils.htmlEncode(poi.title ?: "")).append("</a>")
        }
        // The listener is told loading has started before the new page is handed to the WebView.
        loadingListener?.onLoading()
        webView.loadDataWithBaseURL(null, "<html><body style=\"margin:0;position:relative\"><img src=\"${TextUtils.htmlEncode(image ?: "")}\"/>$pins</body></html>",
            "text/html", "utf-8", null)
    }

    @JavascriptInterface
    fun onPoiClick(poiId: String) {
        // The lookup uses the filtered list as it is at click time, so a POI that has since been
        // filtered out makes the click do nothing.
        val poi = MapsCoordinator.getFilteredPoiList().firstOrNull { it.poiId == poiId } ?: return
        MapsCoordinator.setFocusOn(poi)
        post { actionListener?.onShowPoiInfo(poi) }
    }

    /**
     * Only the coordinator's focus is cleared; the page and its pins stay as they are.
     */
    fun hidePoiInfo() {
        MapsCoordinator.removePoiFocus()
    }

    fun close() {
        visibility = View.GONE
    }

    /**
     * The indoor view never consumes a back press, so the host always handles it.
     */
    override fun onBackPress(): Boolean = false
}
