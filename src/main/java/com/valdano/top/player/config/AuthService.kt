/*
 * Describes one CDN token service and converts it to and from a map keyed by the AuthServiceKey
 * names.
 */
package com.valdano.top.player.config

import com.valdano.top.player.auth.AuthCdnTokenType

data class AuthService(val type:AuthCdnTokenType? = null, val serviceUrl:String? = null, val prefix: String? = null, val appId: String? = null){


    companion object {
        /**
         * serviceUrl, prefix and appId are cast with a plain as String, so each must be present as
         * a string. A missing type is instead looked up with an empty string.
         */
        fun fromMap(data:Map<*, *>) : AuthService {
            return AuthService(type = AuthCdnTokenType.findByValue(data["type"] as? String ?: ""), serviceUrl = data["serviceUrl"] as String,prefix = data["prefix"] as String,appId = data["appId"] as String)
        }
    }

    enum class AuthServiceKey(val value:String) {
        TYPE("type"),
        SERVICE_URL("serviceUrl"),
        PREFIX("prefix"),
        APP_ID("appId")
    }

    /**
     * Only non-null fields are written, and type is stored as its value string.
     */
    fun toMap() : Map<String,Any>{
        val map : MutableMap<String,Any> = mutableMapOf();
        this.type?.let { map[AuthServiceKey.TYPE.value] = this.type.value };
        this.serviceUrl?.let { map[AuthServiceKey.SERVICE_URL.value] = this.serviceUrl };
        this.prefix?.let { map[AuthServiceKey.PREFIX.value] = this.prefix};
        this.appId?.let { map[AuthServiceKey.APP_ID.value] = this.appId };
        return map;
    }
}
