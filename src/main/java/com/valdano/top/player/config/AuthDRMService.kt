/*
 * Describes a DRM token service and converts it to and from an untyped map keyed by the
 * AuthDRMServiceKey names. The type is delegated to AuthDrmTokenType and both id sources to
 * DRMDataSourceConfig. Scalar fields of the wrong type read as null rather than failing.
 */
package com.valdano.top.player.config

import com.valdano.top.player.auth.AuthDrmTokenType

data class AuthDRMService(
    val type: AuthDrmTokenType? = null,
    val serviceUrl: String? = null,
    val appId: String? = null,
    val setHeaders: Boolean? = null,
    val assetIdSource: DRMDataSourceConfig? = null,
    val companyIdSource: DRMDataSourceConfig? = null
) {
    /**
     * Kept outside the primary constructor, so it takes no part in equals, hashCode or copy. A
     * copy() therefore starts with enabled null.
     */
    var enabled: Boolean? = null;

    enum class AuthDRMServiceKey(val value: String) {
        ENABLED("enabled"),
        TYPE("type"),
        SERVICE_URL("serviceUrl"),
        APP_ID("appId"),
        SET_HEADERS("setHeaders"),
        ASSET_ID_SOURCE("assetIdSource"),
        COMPANY_ID_SOURCE("companyIdSource");
    }

    /**
     * Lets fromMap set enabled together with the constructor fields in a single call.
     */
    private constructor(enabled: Boolean?, type: AuthDrmTokenType? = null, serviceUrl: String? = null, appId: String? = null, setHeaders: Boolean? = null, assetIdSource: DRMDataSourceConfig? = null, companyIdSource: DRMDataSourceConfig? = null) : this(type, serviceUrl, appId, setHeaders, assetIdSource, companyIdSource) {
        this.enabled = enabled;
    }

    /**
     * Inverts its argument, so AuthDRMService(false) has enabled = true and every other field
     * null.
     */
    constructor(disabled: Boolean) : this() {
        this.enabled = !disabled;
    }

    companion object {
        /**
         * A null map gives a null service rather than an empty one, so AuthConfig.drm stays absent
         * when its drm key is missing.
         */
        fun fromMap(data: Map<*, *>?) : AuthDRMService?{
            if(data == null) {
                return null;
            }
            return AuthDRMService(
                    enabled = data[AuthDRMServiceKey.ENABLED.value] as? Boolean,
                    type = AuthDrmTokenType.findByValue(data[AuthDRMServiceKey.TYPE.value] as? String ?: ""),
                    serviceUrl = data[AuthDRMServiceKey.SERVICE_URL.value] as? String,
                    appId = data[AuthDRMServiceKey.APP_ID.value] as? String,
                    setHeaders = data[AuthDRMServiceKey.SET_HEADERS.value] as? Boolean,
                    assetIdSource = DRMDataSourceConfig.fromMap(data[AuthDRMServiceKey.ASSET_ID_SOURCE.value] as? Map<String,Any>),
                    companyIdSource = DRMDataSourceConfig.fromMap(data[AuthDRMServiceKey.COMPANY_ID_SOURCE.value] as? Map<String,Any>)
            )
        }
    }

    /**
     * Writes only non-null fields, so anything fromMap read as null is left out. Type is stored as
     * its value string and the id sources as nested maps.
     */
    fun toMap() : Map<String,Any>{
        val map : MutableMap<String,Any> = mutableMapOf();
        this.enabled?.let { map[AuthDRMServiceKey.ENABLED.value] = this.enabled as Boolean };
        this.type?.let { map[AuthDRMServiceKey.TYPE.value] = this.type!!.value };
        this.serviceUrl?.let { map[AuthDRMServiceKey.SERVICE_URL.value] = this.serviceUrl!! };
        this.appId?.let { map[AuthDRMServiceKey.APP_ID.value] = this.appId!! };
        this.setHeaders?.let { map[AuthDRMServiceKey.SET_HEADERS.value] = this.setHeaders!! };
        this.assetIdSource?.let { map[AuthDRMServiceKey.ASSET_ID_SOURCE.value] = this.assetIdSource!!.toMap() };
        this.companyIdSource?.let { map[AuthDRMServiceKey.COMPANY_ID_SOURCE.value] = this.companyIdSource!!.toMap() };
        return map;
    }
}
