/*
 * Retrofit contract for the chat endpoint: one POST sends a prebuilt request body, passes the
 * argument named message as the token query parameter, and expects an EmkitChatResponse back.
 */
package com.alnovex.chat.retrofit

import com.alnovex.chat.holder.EmkitChatResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface EmkitChatApiInterface {
    @POST("ebm/ext_api.php")
    fun getChatResponse(
        @Query("token") message: String,
        @Body request: RequestBody
    ): Call<EmkitChatResponse>
}
