package com.valdano.top.player.config

import com.valdano.top.player.auth.DRMDataSource

/**
 * Configuration class for DRM (Digital Rights Management) data sources.
 *
 * @property prePlay List of DRM data sources for pre-play stage
 * @property inPlay List of DRM data sources for in-play stage
 */
data class DRMDataSourceConfig(
  val prePlay: List<DRMDataSource>? = null,
  val inPlay: List<DRMDataSource>? = null,
) {
  companion object {
    /**
     * Creates a DRMDataSourceConfig instance from a map configuration.
     *
     * @param data The configuration map containing DRM data source settings
     * @return A new DRMDataSourceConfig instance or null if data is null
     */
    fun fromMap(data: Map<*, *>?): DRMDataSourceConfig? {
      // Null data gives null, but a missing or non-list key gives an empty list, so a parsed
      // config never holds null lists. A non-String entry throws, and so does a null result from
      // findByValue, because of the non-null cast.
      return data?.let {
        DRMDataSourceConfig(
          prePlay = (data[DRMDataSourceConfigKey.PRE_PLAY.value] as? List<*> ?: emptyList<DRMDataSource>()).map { value ->
            DRMDataSource.findByValue(value as String) as DRMDataSource
          },
          inPlay = (data[DRMDataSourceConfigKey.IN_PLAY.value] as? List<*> ?: emptyList<DRMDataSource>()).map { value ->
            DRMDataSource.findByValue(value as String) as DRMDataSource
          },
        )
      }
    }
  }

  /**
   * Writes each source's value under the same keys fromMap reads, and leaves out null lists.
   */
  fun toMap(): Map<String, Any> {
    return buildMap {
      prePlay?.let { put(DRMDataSourceConfigKey.PRE_PLAY.value, it.map { drm -> drm.value }) }
      inPlay?.let { put(DRMDataSourceConfigKey.IN_PLAY.value, it.map { drm -> drm.value }) }
    }
  }

  /**
   * Configuration keys for DRM data sources.
   *
   * @property value The string representation of the key
   */
  enum class DRMDataSourceConfigKey(val value: String) {
    PRE_PLAY("prePlay"),
    IN_PLAY("inPlay"),
  }
}
