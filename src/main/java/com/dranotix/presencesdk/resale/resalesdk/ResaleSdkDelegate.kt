/*
 * Connects the resale web flow to the host app. Callers first register an activity, and optionally
 * a listener. postTickets or editPosting then sets the host-backend access token on ResaleSdk and
 * opens its web view, with this object as the navigation listener. The SDK calls back here to
 * close the screen, open an event link or show a URL in a custom tab. Both registrations are held
 * weakly, so once the activity or listener is gone, calls that need it do nothing.
 */
package com.dranotix.presencesdk.resale.resalesdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.dranotix.mobile.resalesdk.ResaleSdk
import com.dranotix.mobile.resalesdk.ResaleSdkNavigationListener
import com.dranotix.presencesdk.R
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.presencesdk.eventlist.TmxEventListResponseBody
import com.dranotix.presencesdk.login.TMLoginApi
import com.dranotix.presencesdk.login.TokenManager
import java.lang.ref.WeakReference

/***
 * Delegates ResaleSdkNavigationListener callbacks
 */
internal object ResaleSdkDelegate : ResaleSdkNavigationListener {
    /**
     * This must be set through setActivityContext before postTickets or editPosting. Until then,
     * both methods return without doing anything.
     */
    private lateinit var activity: WeakReference<Activity?>
    private lateinit var listener: WeakReference<ResaleSdkListener?>

    fun setListener(listener: ResaleSdkListener) {
        this.listener = WeakReference(listener)
    }

    fun setActivityContext(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun postTickets(
        ticket: TmxEventTicketsResponseBody.EventTicket,
        hostOrders: List<TmxEventListResponseBody.HostOrder>
    ) {
        if (this::activity.isInitialized) {
            activity.get()?.let {
                val accessToken = TokenManager.getInstance(it)
                        .getAccessToken(TMLoginApi.BackendName.HOST)
                // The token is set before the web view starts, so the resale pages run as the
                // signed-in host user. If no order matches, the token is still set but nothing
                // opens.
                ResaleSdk.setAccessToken(accessToken)
                getEncodedOrderId(ticket, hostOrders)?.let { orderId ->
                    ResaleSdk.startResaleWebviewWithOrder(activity.get() as AppCompatActivity, orderId, this)
                }
            }
        }
    }

    fun editPosting(
        ticket: TmxEventTicketsResponseBody.EventTicket,
        hostOrders: List<TmxEventListResponseBody.HostOrder>
    ) {
        if (this::activity.isInitialized) {
            activity.get()?.let { activity ->
                val accessToken = TokenManager.getInstance(activity)
                        .getAccessToken(TMLoginApi.BackendName.HOST)
                ResaleSdk.setAccessToken(accessToken)
                val encodedOrderId = getEncodedOrderId(ticket, hostOrders)
                val postingId = ticket.mPostingId
                // Editing needs both ids. A null or empty encoded order id or posting id means the
                // edit page is not opened.
                if (!encodedOrderId.isNullOrEmpty() && !postingId.isNullOrEmpty())
                    ResaleSdk.editPostingWithResaleWebView(activity, encodedOrderId, postingId, this)
            }
        }
    }

    /**
     * The order has 2 ids -  orderId and encodedOrderId
     * Depending on how the order id was created this will populate mLegacyOrderId or orderId
     */
    private fun getEncodedOrderId(
        ticket: TmxEventTicketsResponseBody.EventTicket,
        hostOrders: List<TmxEventListResponseBody.HostOrder>
    ): String? {
        // Returns the encoded id of the first order that matches by either rule, for example an
        // order whose mLegacyOrderId equals the ticket's mOrderId. Later matches are ignored, and
        // no match gives null.
        hostOrders.forEach { hostOrder ->
            if (hostOrder.mOrderId == ticket.mRefOrderId || hostOrder.mLegacyOrderId == ticket.mOrderId) {
                return hostOrder.mEncodedOrderId
            }
        }
        return null
    }

    override fun done(context: Activity) {
        // The resale activity is finished first. Then the listener, if one was set and is still
        // reachable, is told the flow is done.
        context.finish()
        if (this::listener.isInitialized) {
            listener.get()?.done()
        }
    }

    override fun onPageViewed(): Void {
        TODO("Not yet implemented")
    }

    override fun onPageAction(): Void {
        TODO("Not yet implemented")
    }

    override fun jumpToEvent(context: Activity, eventId: String) {
        Intent(Intent.ACTION_VIEW).also {
            // The event id fills the placeholder in the presence_sdk_event_url string resource.
            // The resulting URI is opened by whatever app handles ACTION_VIEW for it.
            val presenceEventUrl = context.getString(R.string.presence_sdk_event_url, eventId)
            it.data = Uri.parse(presenceEventUrl)
            context.startActivity(it)
        }
    }

    override fun jumpToActiveListingPage(context: Activity) {
        // Leaving the resale screen is the whole action, so the user returns to whatever activity
        // lies beneath it.
        context.finish()
    }

    override fun openInChromeCustomTab(context: Activity, url: String) {
        val uri = Uri.parse(url)
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(context, uri)
    }
}
