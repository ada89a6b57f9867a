/*
 * Declares the HTTP endpoints: one token POST whose JSON reply is parsed into a typed object, and
 * three reservation GETs that return raw strings and take their headers on each call. Relative
 * paths resolve against the base URL of the Retrofit instance that creates this interface. So the
 * POST needs the JSON client and the GETs need the string client.
 */
package com.alnovex.venueidentity.thirdparty.keypr.retrofit

import com.alnovex.venueidentity.thirdparty.keypr.holder.KeyprAuthenticationTokenResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface KeyprApiInterface {
    @POST("federated-id/token")
    fun getAuthenticationToken(@Body params: RequestBody?): Call<KeyprAuthenticationTokenResponse?>?

    @GET("v1/reservations/")
    fun getInitReservations(@HeaderMap header: MutableMap<String?, String?>?): Call<String?>?

    @GET("v1/reservations?id=ea2a8854-526c-43eb-9b7d-ccb136f4cb2e")
    fun getByReservationId(@HeaderMap header: MutableMap<String?, String?>?): Call<String?>?

    @GET("v1/reservations/active/")
    fun getActiveReservations(@HeaderMap header: MutableMap<String?, String?>?): Call<String?>?
}
