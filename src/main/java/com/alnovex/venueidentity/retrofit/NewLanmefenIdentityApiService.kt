/*
 * Declares three POST calls to the same accesstoken path that differ only in body and response
 * type; the AuthorizeToken responses and the AdminResetPasswordData body need the Gson converter.
 */
package com.alnovex.venueidentity.retrofit

import com.alnovex.venueidentity.model.AdminResetPasswordData
import com.alnovex.venueidentity.model.AuthorizeToken
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Defines Lanmefen Identity Server Related Network Calls
 */
interface NewLanmefenIdentityApiService {
    @POST("accesstoken")
    fun newRegisterUser(@Body params: RequestBody): Call<String>

    @POST("accesstoken")
    fun adminResetPassword(@Body userObject: AdminResetPasswordData): Call<AuthorizeToken>

    @POST("accesstoken")
    fun authenticateUser(@Body params: RequestBody): Call<AuthorizeToken>

}
