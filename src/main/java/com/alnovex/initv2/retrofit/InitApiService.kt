/*
 * Posts a body to a URL given on each call through @Url, used as-is when absolute or resolved
 * against the base URL otherwise, with Content-Type passed as an argument.
 */
package com.alnovex.initv2.retrofit

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

public interface InitApiService {
    @POST
     fun submitSightings(@Url url: String,
                              @Header("Content-Type") contentType: String,
                              @Body params: RequestBody): Call<ResponseBody>
}
