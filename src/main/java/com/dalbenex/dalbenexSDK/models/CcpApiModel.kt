/*
 * Gson maps the settings response body onto this class: each private field is filled from the JSON
 * key named in its SerializedName annotation, and CcpApiDefinition.getUralSettings returns it as
 * the call result.
 */
package com.dalbenex.dalbenexSDK.models

import com.dalbenex.clientauth.models.response.AccessTokenData
import com.google.gson.annotations.SerializedName

class CcpApiModel(val accessTokenData: AccessTokenData) {

    @SerializedName("applicationId")
    private var applicationId = 0

    @SerializedName("settings")
    private var settings: SettingsObject? = null
    @SerializedName("disableExperiments")
    private var disableExperiments = false
    @SerializedName("ui")
    private var ui = ""
    @SerializedName("applicationName")
    private var applicationName = ""
    @SerializedName("currentQualified")
    private var currentQualified = arrayOf<String>()
    @SerializedName("version")
    private var version = ""
    @SerializedName("message")
    private var message = ""

}
