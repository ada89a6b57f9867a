/*
 * Describes a Widevine DRM setup, a license server plus optional request headers, and converts it
 * to and from a map.
 */
package com.valdano.top.player.config

data class WidevineDRMConfig(
  val licenseServer: String?,
  val headers: Map<String, String>?,
) {
  /**
   * Without a license server the whole config maps to null, even when headers are set. The headers
   * value may be null in the result.
   */
  fun toMap(): Map<String, Any?>? {
      val licenseServer = licenseServer
      return if(licenseServer == null) {
        null
      } else {
        return mapOf(
          "licenseServer" to licenseServer,
          "headers" to headers,
        )
      }
  }

  companion object {
    fun fromMap(data: Map<*, *>?): WidevineDRMConfig? {
      if(data == null) return null;

      val licenseServer = data["licenseServer"] as? String;
      val headers = (data["headers"] as? MutableMap<String, String>)

      return WidevineDRMConfig(licenseServer, headers)
    }
  }
}
