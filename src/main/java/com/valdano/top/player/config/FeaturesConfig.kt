package com.valdano.top.player.config

/**
 * Configuration class for various player features and privacy regulations.
 *
 * @property ccpa Configuration for California Consumer Privacy Act compliance
 * @property gdpr Configuration for General Data Protection Regulation compliance
 * @property tve Configuration for TV Everywhere features
 */
data class FeaturesConfig(
  val ccpa: CCPAConfig? = null,
  val gdpr: GDPRConfig? = null,
  val tve: TVEConfig? = null,
) {
  companion object {
    /**
     * Creates a FeaturesConfig instance from a map configuration.
     *
     * @param data The configuration map containing feature settings
     * @return A new FeaturesConfig instance
     */
    fun fromMap(data: Map<*, *>): FeaturesConfig =
      FeaturesConfig(ccpa = CCPAConfig.fromMap(data["ccpa"] as? Map<*, *>),
        gdpr = GDPRConfig.fromMap(data["gdpr"] as? Map<*, *>),
        tve = TVEConfig.fromMap(data["tve"] as? Map<*, *>),
      )
  }

  /**
   * Leaves out null sections and uses the same keys fromMap reads, so a parsed config writes back
   * under matching names.
   */
  fun toMap(): Map<String, Any> {
    return buildMap {
      ccpa?.let { put("ccpa", it.toMap()) }
      gdpr?.let { put("gdpr", it.toMap()) }
      tve?.let { put("tve", it.toMap()) }
    }
  }
}
