/*
 * Works in two steps. getAuthenticationToken posts the JWT, and a 200 reply with a body stores the
 * access token in a companion field that every instance shares. The reservation calls then send
 * that token as a Bearer header. If they run before a successful exchange, the header carries no
 * token at all. All results come back later through the notifiers, and the reservation calls share
 * enqueue, which counts any status other than 200, a transport failure or a null Call as an error.
 */
package com.alnovex.venueidentity.thirdparty.keypr.utils

import com.alnovex.venueidentity.thirdparty.keypr.holder.KeyprAuthenticationTokenResponse
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprAuthenticationNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprByReservationIdNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprInitReservationsNotifier
import com.alnovex.venueidentity.thirdparty.keypr.notifier.KeyprReservationsNotifier
import com.alnovex.venueidentity.thirdparty.keypr.retrofit.KeyprApiUtils
import com.alnovex.venueidentity.thirdparty.keypr.retrofit.KeyprAuthenticationApiUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hotel reservations: trades the user's JWT for a Keypr token, then reads reservations with it.
 */
class KeyprApiService {

    fun getAuthenticationToken(jwt: String, notifier: KeyprAuthenticationNotifier) {
        // The body is the JSON object {"token": jwt}, sent as a UTF-8 JSON request body.
        val body = JSONObject().put("token", jwt).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val call = KeyprAuthenticationApiUtils.getAPIService().getAuthenticationToken(body)
        // A null Call from the service is reported at once as an authentication error, with no
        // network attempt.
        if (call == null) {
            notifier.onAuthenticationResultError()
            return
        }
        call.enqueue(object : Callback<KeyprAuthenticationTokenResponse?> {
            override fun onResponse(call: Call<KeyprAuthenticationTokenResponse?>, response: Response<KeyprAuthenticationTokenResponse?>) {
                val token = response.body()
                // Only an exact 200 with a parsed body counts as success; a 201, or a 200 with an
                // empty body, goes to the error callback.
                if (response.code() == 200 && token != null) {
                    // The token is stored before the notifier is called, so a reservation request
                    // made from the success callback already carries it.
                    accessToken = token.accessToken
                    notifier.onAuthenticationResultSuccess(token)
                } else {
                    notifier.onAuthenticationResultError()
                }
            }

            override fun onFailure(call: Call<KeyprAuthenticationTokenResponse?>, t: Throwable) {
                notifier.onAuthenticationResultError()
            }
        })
    }

    fun getActiveReservations(notifier: KeyprReservationsNotifier) {
        enqueue(KeyprApiUtils.getApiService().getActiveReservations(headers()),
            { notifier.onReservationsResultSuccess(it) }, { notifier.onReservationsResultError() })
    }

    fun getInitReservations(notifier: KeyprInitReservationsNotifier) {
        enqueue(KeyprApiUtils.getApiService().getInitReservations(headers()),
            { notifier.onInitReservationsResultSuccess(it) }, { notifier.onInitReservationsResultError() })
    }

    fun getByReservationId(notifier: KeyprByReservationIdNotifier) {
        enqueue(KeyprApiUtils.getApiService().getByReservationId(headers()),
            { notifier.onByReservationIdResultSuccess(it) }, { notifier.onByReservationIdResultError() })
    }

    private fun headers(): MutableMap<String?, String?> {
        val headers = HashMap<String?, String?>()
        // The headers are rebuilt on every call, so they use the latest stored token; with none
        // stored, the value is just "Bearer ".
        headers["Authorization"] = "Bearer " + (accessToken ?: "")
        headers["Accept"] = "application/json"
        return headers
    }

    /**
     * Shared by the three reservation calls. On a 200 the raw body String, which can be null, goes
     * to onSuccess; any other code, a failure or a null Call ends in onError, once.
     */
    private fun enqueue(call: Call<String?>?, onSuccess: (String?) -> Unit, onError: () -> Unit) {
        if (call == null) {
            onError()
            return
        }
        call.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                if (response.code() == 200) onSuccess(response.body()) else onError()
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                onError()
            }
        })
    }

    companion object {
        /**
         * Kept in the companion, so all KeyprApiService instances share one token for the life of
         * the process and each successful exchange replaces it.
         */
        private var accessToken: String? = null
    }
}
