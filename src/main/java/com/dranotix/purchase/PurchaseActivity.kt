/*
 * Shows a web-based ticket selection page for one event and hands the user off to CheckoutActivity
 * once the page supplies a checkout URL. onCreate checks the event ID extra, builds the toolbar,
 * progress bar and web view, then fetches event details asynchronously through Discovery. On
 * success it fills the toolbar, picks the ID the page should load and loads it. The page drives
 * the progress bar and error dialog through JSInterface. A checkout either opens at once or waits
 * for an OAuth token that arrives as a local broadcast, and both paths depend on event, eventID
 * and checkoutUrl having been set earlier.
 */
package com.dranotix.purchase

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dranotix.purchase.internal.utils.ErrorUtils
import com.dranotix.purchase.internal.utils.TicketmasterUtils
import com.dranotix.purchase.internal.utils.fireOnCheckoutDismissCallback
import com.dranotix.purchase.internal.utils.fireOnCheckoutStartCallback
import com.dranotix.purchase.internal.utils.fireOnTicketSelectionDismissCallback
import com.dranotix.purchase.internal.utils.fireOnTicketSelectionStartCallback
import com.dranotix.voltron.Discovery
import com.dranotix.voltron.GoogleAnalytics
import com.dranotix.voltron.NetworkCall
import com.dranotix.voltron.NetworkCallback
import com.dranotix.voltron.NetworkFailure
import com.dranotix.voltron.Voltron
import com.dranotix.voltron.VoltronConfig
import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData

import unnamed.getFormattedDate
import unnamed.isThirdPartyEvent

class PurchaseActivity : AppCompatActivity() {

    //region Data
    companion object {
        /**
         * Request code for CheckoutActivity; onActivityResult does not check it and looks only at
         * the result code.
         */
        private const val ACTIVITY_REQUEST_CODE_CHECKOUT = 100
        /**
         * Result code that closes this activity when checkout returns it; any other result reloads
         * the event page.
         */
        const val ACTIVITY_RESULT_CODE_PURCHASE_COMPLETION = 200
        private const val OAUTH_EVENT = "OAUTH_BROADCAST"
        private const val EXTRA_OAUTH_TOKEN = "OAUTH_TOKEN"
        private const val EXTRA_EVENT_ID = "EVENT_ID"
        private const val EXTRA_CAME_FROM = "CAME_FROM"
        private const val TAG = "TicketSelectionActivity"
        @JvmStatic
        fun createIntent(context: Context, eventID: String?): Intent {
            val intent = Intent(context, PurchaseActivity::class.java)
            intent.putExtra(EXTRA_EVENT_ID, eventID)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, eventID: String?, cameFrom: String?): Intent {
            val intent = Intent(context, PurchaseActivity::class.java)
            intent.putExtra(EXTRA_EVENT_ID, eventID)
            intent.putExtra(EXTRA_CAME_FROM, cameFrom)
            return intent
        }

        /**
         * Success and cancel broadcasts share one action and differ only in whether the token
         * extra is present.
         */
        @JvmStatic
        fun createLoginSuccessBroadcastIntent(oAuthToken: String): Intent {
            val intent = Intent(OAUTH_EVENT)
            intent.putExtra(EXTRA_OAUTH_TOKEN, oAuthToken)
            return intent
        }

        @JvmStatic
        fun createLoginCancelledBroadcastIntent(): Intent {
            return Intent(OAUTH_EVENT)
        }
    }

    private lateinit var webView: PurchaseWebView
    private lateinit var toolbar: Toolbar
    private lateinit var progress: ProgressBar
    private lateinit var checkoutUrl: String
    private var toolbarSubTitle: String? = null
    private var eventID: String? = ""
    private var cameFrom: String? = ""
    private var discoveryNetworkCall: NetworkCall<DiscoveryEventDetailsData>? = null
    private lateinit var event: DiscoveryEventDetailsData
    private var didFireAnalytics: Boolean = false
    /**
     * A broadcast with a token continues to checkout with that token; one without a token, which
     * is what createLoginCancelledBroadcastIntent sends, reloads the event page instead.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val oAuthToken = intent.getStringExtra(EXTRA_OAUTH_TOKEN)
            // onOAuthAvailable reads checkoutUrl, so this path needs onCheckoutUrlReceived to have
            // run first; otherwise the lateinit access throws.
            oAuthToken?.let {
                onOAuthAvailable(oAuthToken)
            } ?: loadEventAndNotifyClient()
        }

    }

    //endregion

    //region Activity Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val eventIdExtra = intent.getStringExtra(EXTRA_EVENT_ID)

        cameFrom = intent.getStringExtra(EXTRA_CAME_FROM)

        // An invalid ID shows the dialog and returns before setContentView, so no layout, network
        // call or receiver is set up, and pressing OK finishes the activity.
        if (!TicketmasterUtils.isEventIDValid(eventIdExtra)) {
            Log.e(TAG, "The provided Event ID is invalid. Please provide a valid Event ID.")
            showErrorDialog()
            return
        }
        hideActionBar()
        setContentView(R.layout.tm_activity_ticket_selection)
        setupProgressColor()
        setupToolbar()
        setupWebview()

        //Discovery API work
        val config = TicketmasterPurchase.getInstance().config
        val discovery = Discovery(config.apiKey)
        val voltronConfig = VoltronConfig.Builder()
                .setLoggingEnabled(TicketmasterPurchase.getInstance().config.isDebug)
                .build()
        Voltron.with(this, voltronConfig, discovery, GoogleAnalytics(0))
        discoveryNetworkCall = Discovery.getInstance().getEventDetails(eventIdExtra!!)
        discoveryNetworkCall?.execute(object : NetworkCallback<DiscoveryEventDetailsData> {
            override fun onFail(networkFailure: NetworkFailure?) {
                // The failure may be null, so each status check tests for it first; 401 and 404
                // get specific messages and everything else gets a generic one, but every branch
                // ends in the same dialog.
                if(networkFailure != null && networkFailure.httpCode == 401){
                    ErrorUtils.logErrorAndCrashIfDebug(TAG, "The API key set in TicketmasterConfig is invalid." + "Please provide a valid API key.")
                }else if (networkFailure!=null && networkFailure.httpCode == 404){
                    ErrorUtils.logErrorAndCrashIfDebug(TAG, "No event found for Event ID $eventID" +"Please provide a valid Event ID.")
                }else{
                    ErrorUtils.logErrorAndCrashIfDebug(TAG, "Something seems to be wrong with Discovery API")
                }
                showErrorDialog()
            }

            override fun onSuccess(data: DiscoveryEventDetailsData) {
                // Third-party events are loaded by id(), all others by legacyId(); this eventID is
                // the value that loadEventAndNotifyClient passes to the web view.
                if (data.isThirdPartyEvent()) {
                    eventID = data.id()
                } else {
                    eventID = data.legacyId()
                }
                // Assigning event here initialises the lateinit that every callback helper and the
                // checkout intent read.
                event = data
                title = data.name()
                toolbarSubTitle = getSubTitle(data)
                toolbar.findViewById<TextView>(R.id.title).text = title
                toolbar.findViewById<TextView>(R.id.subtitle).text = toolbarSubTitle
                setupWebview()
                loadEventAndNotifyClient()
            }

        })

        // Registered for the activity's lifetime and removed in onDestroy, so login results are
        // received only while this screen exists.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(broadcastReceiver, IntentFilter(OAUTH_EVENT))

    }

    private fun getSubTitle(data: DiscoveryEventDetailsData): String{
        val date = data.getFormattedDate()
        // With formatted date D and first venue V the result is "D - V"; with an empty date it is
        // just "V".
        var title = if (date.isNotEmpty()) "$date - " else date
        title += data.venueDataList()?.get(0)?.name()
        return title
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    private fun hideActionBar() {
        supportActionBar?.hide()
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun setupWebview() {
        webView = findViewById(R.id.webview_purchase)
        // Hardware layer rendering for the web view.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Exposes JSInterface to page scripts as the global object "android".
        webView.addJavascriptInterface(JSInterface(), "android")
    }

    /**
     * Methods annotated with JavascriptInterface are called on a WebView background thread, so
     * each one posts its UI change to the main thread.
     */
    inner class JSInterface {

        @JavascriptInterface
        fun startAnimating() {
            runOnUiThread { progress.visibility = View.VISIBLE }
        }

        @JavascriptInterface
        fun stopAnimating() {
            runOnUiThread { progress.visibility = View.GONE }
        }

        @JavascriptInterface
        fun presentError(error: String) {
            runOnUiThread { showErrorDialog() }
        }
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.findViewById<HorizontalScrollView>(R.id.horizontalScrollView).isHorizontalScrollBarEnabled = false
        // The toolbar background and the progress tint both use the configured brand colour.
        toolbar.setBackgroundColor(TicketmasterPurchase.getInstance().config.brandColor)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setupProgressColor() {
        progress = findViewById(R.id.progressbar)
        // SRC_ATOP recolours the spinner's visible pixels and keeps its shape.
        progress.getIndeterminateDrawable().setColorFilter(TicketmasterPurchase.getInstance().config.brandColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * The toolbar's up arrow uses the same logic as the back button and reports the event as
     * handled.
     */
    override fun onSupportNavigateUp() = true.also { _ -> onBackPressed() }

    //endregion

    //region InternalMethods

    private fun loadEventAndNotifyClient(){
        // The start callback fires on every load, including reloads after a cancelled login or a
        // returned checkout.
        fireOnTicketSelectionStartCallback(event)
        webView.loadEvent(eventID!!, cameFrom)
        webView.countryCode = event.venueDataList()?.get(0)?.countryCode()
    }

    override fun onBackPressed() {
        // With history, this jumps straight to the first entry: a list of size 3 gives index 2 and
        // goBackOrForward(-2). Only when no history is left does back dismiss the screen.
        if (webView.canGoBack()) {
            val backForwardList = webView.copyBackForwardList()
            val index = backForwardList.size - 1
            webView.goBackOrForward(-index)
        } else {
            fireOnTicketSelectionDismissCallback(event)
            finish()
        }
    }

    fun onCheckoutUrlReceived(url: String) {
        fireOnCheckoutStartCallback(event)
        checkoutUrl = url
        // When the listener reference yields an object, a token is requested and this returns;
        // checkout then opens later from the broadcast receiver using the stored checkoutUrl. With
        // no listener, checkout opens at once without a token.
        TicketmasterPurchase.getInstance().oAuthListener?.get()?.let {
            it.getOAuthToken()
            return
        }
        openCheckoutActivity(url)
    }

    private fun onOAuthAvailable(oAuthToken: String) {
        openCheckoutActivity(checkoutUrl, oAuthToken)
    }

    private fun onOAuthUnavailable() {
        fireOnCheckoutDismissCallback(event, UserNavigationListener.CheckoutDismissalReason.CANCELED)
        loadEventAndNotifyClient()
    }

    /**
     * oauthToken stays null when no login listener is configured; the event is sent as an extra so
     * CheckoutActivity gets the same details shown here.
     */
    private fun openCheckoutActivity(url: String, oauthToken: String? = null) {
        val checkoutIntent = Intent(this, CheckoutActivity::class.java)
        checkoutIntent.putExtra("TITLE", title)
        checkoutIntent.putExtra("SUBTITLE", toolbarSubTitle)
        checkoutIntent.putExtra("CHECKOUT_URL", url)
        checkoutIntent.putExtra("OAUTH_TOKEN", oauthToken)
        checkoutIntent.putExtra("DISCOVERY_EVENT", event)
        startActivityForResult(checkoutIntent, ACTIVITY_REQUEST_CODE_CHECKOUT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A completed purchase closes this activity; cancelling or any other return reloads the
        // event so the user can pick tickets again.
        if(resultCode == ACTIVITY_RESULT_CODE_PURCHASE_COMPLETION){
            finish()
        }else{
            loadEventAndNotifyClient()
        }
    }

    //endregion

    internal fun showErrorDialog() {
        // Posted to the UI thread because it is also called from the network callback and the JS
        // bridge. The dialog cannot be cancelled, so pressing OK, which finishes the activity, is
        // the only way out.
        runOnUiThread {
            AlertDialog.Builder(this)
                    .setMessage("Something went wrong. Please try again later.")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                    .show()
        }
    }
}
