/*
 * Retrofit interface whose calls take the full URL through @Url; an absolute URL there replaces
 * the Retrofit instance's base URL. The query and header maps are added as they are. GET, POST and
 * PUT need a converter that turns the response into a String?. The PDF call returns the raw
 * ResponseBody.
 */
package com.alnovex.initv2.retrofit

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Proxy routes: the path comes whole from the request object, its query and headers as maps.
 */
interface LanmefenProxyApiServices {
    @GET
    fun getResponseFromGET(@Url url: String,
                           @QueryMap params: Map<String, String>,
                           @HeaderMap headers: Map<String, String>): Call<String?>

    /**
     * POST takes a ready RequestBody, so the caller sets its media type and encoding.
     */
    @POST
    fun getResponseFromPOST(@Url url: String,
                            @QueryMap params: Map<String, String>,
                            @HeaderMap headers: Map<String, String>,
                            @Body body: RequestBody): Call<String?>

    /**
     * PUT takes a plain String, which Retrofit's converter turns into the request body.
     */
    @PUT
    fun getResponseFromPUT(@Url url: String,
                           @QueryMap params: Map<String, String>,
                           @HeaderMap headers: Map<String, String>,
                           @Body body: String): Call<String?>

    /**
     * The raw ResponseBody lets the caller read the PDF as a byte stream instead of text.
     */
    @GET
    fun getPDFResponseFromGET(@Url url: String,
                              @QueryMap params: Map<String, String>,
                              @HeaderMap headers: Map<String, String>): Call<ResponseBody?>
}
