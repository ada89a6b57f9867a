/*
 * Posts a JSON body of sightings to the URL held by InitConfig and reports the outcome through
 * EmkitSightingsNotifier. Retrofit's enqueue runs the request asynchronously, so the notifier is
 * called later from the callback. It is called at once only when no URL is set. A new InitApiUtils
 * is created for each call to reach the apiService.
 */
package com.alnovex.initv2.retrofit

import android.content.Context
import com.alnovex.initv2.core.InitConfig
import com.alnovex.initv2.holder.EmkitSightingsNotifier
import com.lanmefen.utils.logs.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends sightings to the sighting URL that the application data of the init call gave.
 */
class InitGeneralAPIService(private val context: Context) {

    fun submitSightings(jsonBody: String, notifier: EmkitSightingsNotifier) {
        val sightingURL = InitConfig.buildInitCore(context).getSightingURL()
        // A null or empty URL fails straight away, without building a request.
        if (sightingURL.isNullOrEmpty()) {
            notifier.onFailure()
            return
        }
        val body = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        InitApiUtils().apiService.submitSightings(sightingURL, "application/json", body)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only exactly 200 with a body counts as success, so a 201 or 204 goes to
                    // onFailure. string() reads the whole body into memory and closes it.
                    if (response.code() == 200 && response.body() != null) {
                        notifier.onSuccess(response.body()!!.string())
                    } else {
                        Logger.e("InitGeneralAPIService", "sightings response code " + response.code())
                        notifier.onFailure()
                    }
                }

                // Network and conversion errors arrive here. The Throwable is not passed on, so
                // callers cannot tell this failure from a bad status code.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    notifier.onFailure()
                }
            })
    }
}
