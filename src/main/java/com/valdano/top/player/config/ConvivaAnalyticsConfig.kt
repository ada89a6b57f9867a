/*
 * Holds Conviva analytics settings and converts them to and from a string-keyed map. The enabled
 * flag is declared outside the primary constructor, so the secondary constructors assign it after
 * delegating, and the data class leaves it out of equals, hashCode, copy and toString. toMap omits
 * null fields, and fromMap reads each key with a safe cast.
 */
package com.valdano.top.player.config

data class ConvivaAnalyticsConfig(
  val customerKey: String? = null,
  
  val applicationName: String? = null,
  val viewerId: String? = null,
  val assetName : String? = null,
  val tags: Map<String, String>? = null,
  
  val defaultResource: String? = null,
  val encodedFrameRate: Number? = null,
    val touchstoneUrl: String? = null
  ) {

  /**
   * Indicates whether Conviva analytics is enabled or disabled
   */
  var enabled: Boolean? = null

  /**
   * Sets enabled to the inverse of the argument: passing true gives enabled = false, with every
   * other field null.
   */
  constructor(disabled: Boolean) : this() {
    enabled = !disabled
  }

  /**
   * Used by fromMap to restore enabled alongside the primary fields.
   */
  private constructor(
    enabled: Boolean?,
    customerKey: String?,
    applicationName: String?,
    viewerId: String?,
    assetName: String?,
    tags: Map<String, String>?,
    defaultResource: String?,
    encodedFrameRate: Number?,
    touchstoneUrl: String?
  ) : this(customerKey, applicationName, viewerId, assetName, tags, defaultResource, encodedFrameRate, touchstoneUrl) {
    this.enabled = enabled
  }

  fun toMap (): Map<String, Any> {
    return buildMap {
      enabled?.let { put("enabled", it) }
      customerKey?.let { put("customerKey", it) }
      applicationName?.let { put("applicationName", it) }
      viewerId?.let { put("viewerId", it) }
      assetName?.let { put("assetName", it) }
      tags?.let { put("tags", it) }
      defaultResource?.let { put("defaultResource", it) }
      encodedFrameRate?.let { put("encodedFrameRate", it) }
      touchstoneUrl?.let { put("touchstoneUrl", it) }
    }
  }

  companion object {
    fun fromMap(data: Map<*, *>): ConvivaAnalyticsConfig {
      // The tags cast only checks that the value is a Map; its key and value types are not
      // verified.
      return ConvivaAnalyticsConfig(
        enabled = data["enabled"] as? Boolean,
        customerKey = data["customerKey"] as? String,
        applicationName = data["applicationName"] as? String,
        viewerId = data["viewerId"] as? String,
        assetName = data["assetName"] as? String,
        tags = data["tags"] as? Map<String, String>,
        defaultResource = data["defaultResource"] as? String,
        encodedFrameRate = data["encodedFrameRate"] as? Number,
        touchstoneUrl = data["touchstoneUrl"] as? String)
    }
  }
}
