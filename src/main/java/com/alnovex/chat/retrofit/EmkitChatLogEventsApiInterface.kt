/*
 * Retrofit contract for logging: one POST sends a LogEvent and expects a NotificationResponse, and
 * one GET fetches a user by id and returns the raw ResponseBody unparsed.
 */
package com.alnovex.chat.retrofit

import com.alnovex.chat.holder.LogEvent
import com.alnovex.chat.holder.NotificationResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface EmkitChatLogEventsApiInterface {
    @POST("eMcard_V21/LogEventService")
    fun logEvent(@Body request: LogEvent): Call<NotificationResponse>

    /**
     * The id fills the path segment, and Retrofit URL-encodes it.
     */
    @GET("eMcard_V21/appUsers/{eMp2UserId}")
    fun getAppUsers(@Path("eMp2UserId") eMp2UserId: String): Call<ResponseBody>
}
