/*
 * Forwards a request described by an EmkitProxyRequestObject to a proxy endpoint and reports the
 * result through an optional LanmefenProxyNotifier. The target URL is basePath formatted with
 * appId plus targetUrl, and headers are merged from the custom headers, the content type and an
 * optional JWT. The request type picks a GET, POST or PUT String call, but an exact
 * "application/pdf" content type sends a separate GET through gSonAPIService instead. Success is
 * reported only for status 200, and error for any other status or transport failure. A request
 * type other than GET, POST or PUT with a non-PDF content type enqueues nothing and never calls
 * the notifier.
 */
package com.alnovex.initv2.utility

import android.content.Context
import com.google.gson.Gson
import com.alnovex.initv2.holder.LanmefenProxyNotifier
import com.alnovex.initv2.model.EmkitProxyEnum
import com.alnovex.initv2.model.EmkitProxyRequestObject
import com.alnovex.initv2.retrofit.LanmefenProxyApiUtils
import com.lanmefen.utils.logs.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context is required, because the init block applies !! and a null throws
 * NullPointerException at construction.
 */
class LanmefenProxyApiService(context: Context?) {
    private val proxyUtils: LanmefenProxyApiUtils
    fun getResponseFromProxy(appId: String?, userToken: String?, proxyRequestObject: EmkitProxyRequestObject, lanmefenProxyNotifier: LanmefenProxyNotifier?) {
        val requestType = proxyRequestObject.requestType
        val basePath = proxyUtils.basePath
        // appId fills the format placeholder, so basePath "p/%s/" with appId "a1" and targetUrl
        // "list" gives "p/a1/list"; a null appId is formatted as "null".
        val emkitProductionUrl = String.format(basePath, appId)
        val concatURL = emkitProductionUrl + proxyRequestObject.targetUrl
        val str = concatURL.split("\\?").toTypedArray()

        // Parse the URL parts
        val mapVals: MutableMap<String, String> = HashMap()
        val urlToCall = str[0]
        if (str.size > 1) {
            val query = str[1].split("&").toTypedArray()
            for (param in query) {
                val pair = param.split("=").toTypedArray()
                // A parameter without "=" is dropped, "k=" maps k to an empty value, "a=b=c" keeps
                // only "b", and a repeated key keeps its last value.
                if (pair.size > 1) {
                    mapVals[pair[0]] = pair[1]
                }
            }
        }

        // Payload as string
        val jsonPayload = proxyRequestObject.payload.toString()

        // Add all headers to map
        val combinedHeaders = HashMap<String, String>()
        val headerComboSet = proxyRequestObject.customHeaders
        if (headerComboSet != null) {
            for ((key, value) in headerComboSet) {
                combinedHeaders[key] = value
            }
        }
        // Set after the custom headers, so a non-empty contentType replaces any Content-Type
        // supplied in customHeaders.
        if (proxyRequestObject.contentType != null && proxyRequestObject.contentType!!.length > 0) {
            combinedHeaders["Content-Type"] = proxyRequestObject.contentType ?: ""
        }
        if (proxyRequestObject.isAttachUserToken) {
            // When the flag is set, the JWT header is always sent, empty if no token was given.
            combinedHeaders["JWT"] = if (userToken != null) userToken else ""
        }
        val service = proxyUtils.apiService
        // Only the POST call uses this body; PUT receives the raw payload string and GET sends no
        // payload.
        val jsonRequestBody: RequestBody = jsonPayload.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        var stringCall: Call<String?>? = null
        if (requestType == EmkitProxyEnum.GET) {
            stringCall = service.getResponseFromGET(urlToCall, mapVals, combinedHeaders)
        } else if (requestType == EmkitProxyEnum.POST) {
            stringCall = service.getResponseFromPOST(urlToCall, mapVals, combinedHeaders, jsonRequestBody)
        } else if (requestType == EmkitProxyEnum.PUT) {
            stringCall = service.getResponseFromPUT(urlToCall, mapVals, combinedHeaders, jsonPayload)
        }
        // An exact string match; any other PDF spelling takes the String path. In this branch the
        // requestType call built above is never enqueued.
        if (proxyRequestObject.contentType == "application/pdf") {
            val call = proxyUtils.gSonAPIService.getPDFResponseFromGET(urlToCall, mapVals, combinedHeaders)
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    val statusCode = response.code()
                    val jsonResponse = Gson().toJson(response.body())
                    Logger.d("Response is :: ", jsonResponse)
                    if (statusCode == 200) {
                        if (proxyRequestObject.contentType == "application/pdf") {
                            try {
                                // A null body throws inside the try, is printed, and leaves the
                                // notifier uncalled.
                                lanmefenProxyNotifier?.onProxyResultSuccess(response.body()!!.byteStream())
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            lanmefenProxyNotifier?.onProxyResultSuccess(response.body()!!)
                        }
                    } else {
                        lanmefenProxyNotifier?.onProxyResultError()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    lanmefenProxyNotifier?.onProxyResultError()
                }
            })
        } else if (stringCall != null) {
            stringCall.enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    val statusCode = response.code()
                    // Gson serializes the body only for the debug log; the notifier receives the
                    // raw string.
                    val jsonResponse = Gson().toJson(response.body())
                    Logger.d("Response is :: ", jsonResponse)
                    if (statusCode == 200) {
                        lanmefenProxyNotifier?.onProxyResultSuccess(response.body()!!)
                    } else {
                        lanmefenProxyNotifier?.onProxyResultError()
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    lanmefenProxyNotifier?.onProxyResultError()
                }
            })
        }
    }

    init {
        proxyUtils = LanmefenProxyApiUtils(context!!)
    }
}
