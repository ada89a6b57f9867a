/*
 * Sends each analytics event as one asynchronous request through a NetworkManager-built client
 * that is made on first use. screenEvent turns a screen view into a LogEvent before posting. The
 * outcome of every request is only written to the log, never returned or retried.
 */
package com.lanmefen.utils.analytics

import android.app.Activity
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.analytics.model.NotificationResponse
import com.lanmefen.utils.analytics.network.AnalyticsApiInterface
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkManager
import com.lanmefen.utils.network.NetworkResponse
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import okhttp3.Request

/**
 * Posts events and screen views to the log event service of the cards domain. The *Fwk calls are
 * the SDK modules' own events, the others the app's.
 */
object VzAnalyticsManager {
    private const val SCREEN_VIEW = "ScreenView"

    /**
     * Built lazily on the first post, against the cards domain with a trailing slash added.
     */
    private val client: AnalyticsApiInterface by lazy {
        val manager = NetworkManager(AnalyticsApiInterface::class.java, "Analytics/1.1.2")
        manager.setBaseUrl("${EndPoints.getDomainFor(VzModuleType.CARDS)}/")
        manager.client as AnalyticsApiInterface
    }

    /**
     * The Fwk and app variants post through the same path here.
     */
    @JvmStatic
    fun logEventFwk(logEvent: LogEvent) = post(logEvent)

    @JvmStatic
    fun logEvent(logEvent: LogEvent) = post(logEvent)

    @JvmStatic
    fun logScreenFwk(activity: Activity?, screenName: String) = post(screenEvent(activity, screenName))

    @JvmStatic
    fun logScreen(activity: Activity?, screenName: String) = post(screenEvent(activity, screenName))

    private fun screenEvent(activity: Activity?, screenName: String) = LogEvent().apply {
        eventCategory = SCREEN_VIEW
        eventType = SCREEN_VIEW
        // The activity's simple class name, e.g. "MainActivity", or empty when no activity is
        // given.
        eventValue = activity?.javaClass?.simpleName ?: ""
        screenReference = screenName
    }

    private fun post(logEvent: LogEvent) {
        // Returns at once; the listener runs when the request ends.
        client.getLogEvent(logEvent).enqueue(object : NetworkListener<NotificationResponse> {
            override fun onResponse(request: Request, response: NetworkResponse<NotificationResponse>) {
                // A missing body logs its status as null.
                Logger.d("Analytics", "${logEvent.eventCategory}/${logEvent.eventType}: ${response.body()?.status}")
            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.e("Analytics", "${logEvent.eventCategory}/${logEvent.eventType} not sent: ${t.message}")
            }
        })
    }
}
