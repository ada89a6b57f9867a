/*
 * Declares the Retrofit calls to the identity server's SCIM user endpoints and OAuth2 userinfo;
 * each call is given the full Authorization header value as a parameter.
 */
package com.alnovex.venueidentity.retrofit

import com.alnovex.venueidentity.model.IdentityUserObject
import com.alnovex.venueidentity.model.UserInfo
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LanmefenIdentityApiService {
    @GET("wso2/scim/Users/me")
    fun loginMeUser(@Header("Authorization") authorizationHeader: String): Call<IdentityUserObject>

    @GET("oauth2/userinfo")
    fun getUserInfo(@Header("Authorization") authorizationHeader: String): Call<UserInfo>

    @PUT("wso2/scim/Users/{userId}")
    fun updateProfile(@Header("Authorization") authorizationHeader: String, @Path("userId") userId: String, @Body params: RequestBody): Call<String>

    /**
     * With encoded = true Retrofit inserts filter as given, so the caller must percent-encode it;
     * a null filter leaves the query parameter out.
     */
    @GET("wso2/scim/Users")
    fun getSearchUser(@Query(value = "filter", encoded = true) filter: String?, @Header("Authorization") authorizationHeader: String?): Call<String>

}
