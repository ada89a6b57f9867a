/*
 * Retrofit declaration of a single POST call that sends a LogEvent as the JSON-less request body
 * and wraps the NotificationResponse reply in a NetworkRequest.
 */
package com.lanmefen.utils.analytics.network

import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.analytics.model.NotificationResponse
import com.lanmefen.utils.network.NetworkRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApiInterface {

    @POST("eMcard_V21/LogEventService")
    fun getLogEvent(@Body logEvent: LogEvent): NetworkRequest<NotificationResponse>

}
