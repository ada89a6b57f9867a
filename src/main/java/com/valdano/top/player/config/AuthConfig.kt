/*
 * Holds the authentication settings for CDN and DRM and converts them to and from untyped maps.
 * fromMap reads the nested maps through AuthService and AuthDRMService, and toMap writes them back
 * under the AuthKey names.
 */
package com.valdano.top.player.config

data class AuthConfig(val cdn: AuthCDNConfig? = null, val drm: AuthDRMService? = null) {
    /**
     * Declared in the class body, so equals, hashCode, copy and toString ignore it. Null means
     * unset and is left out of toMap.
     */
    var enabled: Boolean? = null;

    enum class AuthKey(val value: String) {
        ENABLED("enabled"),
        CDN("cdn"),
        DRM ("drm");
    }

    private constructor(enabled: Boolean?, cdn : AuthCDNConfig?, drm : AuthDRMService?) : this(cdn, drm) {
        this.enabled = enabled;
    }

    /**
     * Inverts the argument, so AuthConfig(true) yields enabled = false.
     */
    constructor(disabled:Boolean) : this() {
        this.enabled = !disabled;
    }

    companion object {
        fun fromMap(data:Map<*, *>) : AuthConfig{
            val enabled : Boolean? = data[AuthKey.ENABLED.value] as? Boolean;
            val cdnData : Map<*, *>? = data[AuthKey.CDN.value] as? Map<*, *>;
            val drmData : Map<*, *>? = data[AuthKey.DRM.value] as? Map<*, *>;

            var cdnServices : Array<AuthService> = arrayOf();
            // A cdn config is always built, with an empty service array when cdnData or its
            // services entry is missing. The services value is cast to a list of string maps.
            if(cdnData != null && cdnData.containsKey("services")) {
                val services = cdnData["services"];
                for(map in services as ArrayList<Map<String, String?>>) {
                    cdnServices = cdnServices.plus(AuthService.fromMap(map));
                }
            }
            return AuthConfig(
                enabled = enabled,
                cdn = AuthCDNConfig(services = cdnServices).also { it.enabled = cdnData?.get(AuthCDNConfig.AuthCDNKey.ENABLED.value) as? Boolean },
                drm = AuthDRMService.fromMap(drmData)
            );
        }
    }

    fun toMap() : Map<String,Any>{
        val map : MutableMap<String,Any> = mutableMapOf();

        this.enabled?.let { map[AuthKey.ENABLED.value] = this.enabled as Boolean };
        this.cdn?.let { map[AuthKey.CDN.value] = this.cdn!!.toMap() };
        this.drm?.let { map[AuthKey.DRM.value] =  this.drm!!.toMap()};
        return map;
    }
}
