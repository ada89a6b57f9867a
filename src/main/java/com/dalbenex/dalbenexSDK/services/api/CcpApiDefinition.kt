/*
 * Retrofit interface for the settings GET, sending the bearer string in the X-FRG-CT header.
 */
package com.dalbenex.dalbenexSDK.services.api

import com.dalbenex.dalbenexSDK.models.CcpApiModel

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface CcpApiDefinition {

    @GET("/settings/v1/kios/settings/600001/settings")
    fun getUralSettings(
        @Header("X-FRG-CT") accessToken: String?
    ): Call<CcpApiModel>
}
