/*
 * Fetches the remote settings with the stored access token and records in SdkState whether the
 * request succeeded. The Retrofit definition is built once per client from the given app and site
 * IDs.
 */
package com.dalbenex.dalbenexSDK.services.api

import android.util.Log

import com.dalbenex.dalbenexSDK.db.SdkState
import com.dalbenex.dalbenexSDK.models.CcpApiModel

import retrofit2.Call
import retrofit2.Response

class CcpApiClient(appId: String, siteId: String) {

    private val TAG = javaClass.simpleName

    private val CT_HEADER_FORMAT = "Bearer %s"

    private val ccpApiDefinition: CcpApiDefinition =
        CcpApiDefinitionBuilder(appId, siteId).buildUralDefinition()

    fun callCcpApi() {
        try {
            val accessTokenData = SdkState.getAccessTokenData()

            val accessToken = accessTokenData?.accessToken
            // The token goes into the X-FRG-CT header in the form "Bearer <token>".
            val ct = String.format(CT_HEADER_FORMAT, accessToken)

            val call: Call<CcpApiModel> = ccpApiDefinition.getUralSettings(ct)
            // execute() runs synchronously and blocks the calling thread until a response or an
            // I/O error arrives.
            val response: Response<CcpApiModel> = call.execute()

            // Set only when a response arrives; an exception before this point leaves the flag as
            // it was.
            SdkState.isClientAuthSuccessful = response.isSuccessful
            if (response.isSuccessful) {
                Log.d(TAG, "RESPONSE WAS SUCCESSFUL: CODE: " + response.code())
            } else {
                Log.d(TAG, "RESPONSE WAS UNSUCCESSFUL: CODE: " + response.code() + ", ERROR BODY: " + response.errorBody()?.string())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "EXCEPTION THROWN: " + Unit)
        }
    }
}
