/*
 * Holds an array of AuthService entries with a nullable enabled flag and converts them to and from
 * a map whose services value is a list of per-service maps. equals and hashCode look only at the
 * services array, so two configs differing only in enabled compare equal.
 */
package com.valdano.top.player.config

data class AuthCDNConfig(
    val services: Array<AuthService>

) {
     /**
      * AuthCDNConfig(true) gives no services and enabled false.
      */
     constructor(disabled: Boolean) : this(
        emptyArray()
    ) {
        enabled = !disabled
    }

    private constructor(
        enabled: Boolean?,
        services: Array<AuthService> = emptyArray()
    ) : this(
        services
    ) {
        this.enabled = enabled
    }

    /**
     * Sits outside the primary constructor, so copy leaves it null.
     */
    var enabled: Boolean? = null

    override fun hashCode(): Int {
        return services.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return services == (other as? AuthCDNConfig)?.services
    }

    enum class AuthCDNKey(val value: String) {
        ENABLED("enabled"),
        SERVICES("services");
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        fun fromMap(data: Map<*, *>): AuthCDNConfig {
            // An absent or non-Boolean value becomes null.
            val enabled = data[AuthCDNKey.ENABLED.value] as? Boolean
            // Reads "services" as the list of service maps that toMap writes; a missing value
            // throws NullPointerException.
            val services = (data[AuthCDNKey.SERVICES.value] as List<Map<*, *>>).map { AuthService.fromMap(it) }.toTypedArray()
            return AuthCDNConfig(enabled, services)
        }
    }


    /**
     * This map always carries the enabled key, even when its value is null, and always carries
     * services as a list of maps, the shape fromMap reads back.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            AuthCDNKey.ENABLED.value to enabled,
            AuthCDNKey.SERVICES.value to services.map {
                it.toMap()
            }
        )
    }

}
