/*
 * Declares the app-user, notification and event-log endpoints as Retrofit calls, relative to the
 * base URL of whichever Retrofit instance creates it. Each {name} in a path is filled from the
 * @Path argument of the same name, and @Query arguments are appended as query parameters. Every
 * method returns an unexecuted Call that the caller runs with execute or enqueue. Most return a
 * raw ResponseBody the caller parses itself. getNotificationCategories and getNotificationStatus
 * need a converter such as Gson that can build their model types.
 */
package com.alnovex.initv2.retrofit

import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {


    @GET("eMcard_V21/appUsers/{eMp2UserId}")
    fun getAppUsers(@Path("eMp2UserId") eMp2UserId: String ): Call<ResponseBody>

    @GET("eMcard_V21/notificationCategories/{Id}")
    fun getNotificationCategories(@Path("Id") customerId: String ): Call<List<NotificationCategory>>

    /**
     * All paging values are strings, so page "0" and size "20" yield a query ending in
     * &page=0&size=20 after recvAfterTime.
     */
    @GET("eMcard_V21/notifications/{eMp2UserId}")
    fun getMessagesDetails(@Path("eMp2UserId") eMp2UserId: String,
                           @Query("recvAfterTime") recvAfterTime: String,
                           @Query("page") page: String,
                           @Query("size") size: String ):Call<ResponseBody>

    @DELETE("eMcard_V21/notifications/{eMp2UserId}/{msgId}")
    fun deleteMessage(@Path("eMp2UserId") eMp2UserId: String,
                      @Path("msgId") msgId: String ):Call<ResponseBody>

   /**
    * msgIds fills one path segment, so several ids must already be joined into a single string by
    * the caller.
    */
   @DELETE("eMcard_V21/{emkitApiKey}/users/{eMp2UserId}/notifications/{msgIds}/v1")
    fun deleteMessages(@Path("emkitApiKey") emkitApiKey: String,
                      @Path("eMp2UserId") eMp2UserId: String,
                      @Path("msgIds") msgIds: String ):Call<ResponseBody>

    @GET("eMcard_V21/appUsers/{eMp2UserId}/settings/notification")
    fun getNotificationCatDetails(
        @Path("eMp2UserId") eMp2UserId: String
    ): Call<ResponseBody>

    @PUT("eMcard_V21/appUsers/{eMp2UserId}/settings/notification")
    fun setNotificationDetails(
        @Path("eMp2UserId") eMp2UserId: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @GET("eMcard_V21/notifications/{eMp2UserId}/unread")
    fun getUnreadMessagesList(
        @Path("eMp2UserId") eMp2UserId: String
    ): Call<ResponseBody>

    @GET("eMcard_V21/settings/setNotificationStatus?")
    fun getNotificationStatus(
        @Query("eMp2UserId") eMp2UserId: String,
        @Query("notificationStatus") notificationStatus: String
    ): Call<NotificationResponse>


    /**
     * Uses the v3 prefix instead of eMcard_V21, so it resolves to a different path under the same
     * base URL.
     */
    @POST("v3/LogEventService")
    fun logEventService(
        @Body params: RequestBody
    ): Call<ResponseBody>
}
