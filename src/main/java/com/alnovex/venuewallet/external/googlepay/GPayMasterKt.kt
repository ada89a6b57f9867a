/*
 * Builds the IsReadyToPay JSON that GPayMaster sends: API version 2.0 with one CARD method that
 * allows PAN_ONLY and CRYPTOGRAM_3DS over six named networks.
 */
@file:JvmName("GPayMasterKt")

package com.alnovex.venuewallet.external.googlepay

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun baseConfigurationJson() : JSONObject {
    return try {
        JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put(
                "allowedPaymentMethods",
                JSONArray().put(getCardPaymentMethod())
            )
    } catch (e: JSONException) {
        // A JSON failure yields an empty object rather than an exception, so the readiness request
        // is still built from it.
        JSONObject()
    }
}

fun getCardPaymentMethod() : JSONObject {
    val supportedNetworks = arrayOf(
        "VISA",
        "MASTERCARD",
        "AMEX",
        "DISCOVER",
        "JCB",
        "INTERAC"
    )
    val supportedMethods =  arrayOf( "PAN_ONLY", "CRYPTOGRAM_3DS")
    val cardPaymentMethod = JSONObject()
    try {
        cardPaymentMethod.put("type", "CARD")
        cardPaymentMethod.put("parameters", JSONObject()
            .put("allowedAuthMethods", JSONArray(supportedMethods))
            .put("allowedCardNetworks",JSONArray(supportedNetworks)))
    } catch (e: java.lang.Exception) {
        // If adding "parameters" fails, the object is returned with only "type" set.
        return cardPaymentMethod
    }
    return cardPaymentMethod
}
