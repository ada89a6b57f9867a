/*
 * Converts a set of named UI control configurations between a typed object and a loosely typed
 * map, in both directions. Four fixed slots (default, VOD, live, live without DVR) use the keys of
 * UIControlSetConfigKey. Every other entry with a String key and a map value becomes a custom set.
 * Each set's own conversion is handed to UISetConfig.
 */
package com.valdano.top.player.config

data class UIControlSetConfig(
  val default: UISetConfig? = null,
  val vod: UISetConfig? = null,
  val live: UISetConfig? = null,
  val liveNoDvr: UISetConfig? = null,
  val customSets: MutableMap<String, UISetConfig> = mutableMapOf()
) {
  /**
   * Custom sets are written first, so a fixed slot that is set replaces a custom entry with the
   * same key. Null slots are left out rather than stored as null.
   */
  fun toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    for(set in this.customSets) {
      map[set.key] = set.value.toMap()
    }
    if(this.default != null) {
      map[UIControlSetConfigKey.DEFAULT.value] = this.default.toMap()
    }
    if(this.vod != null) {
      map[UIControlSetConfigKey.VOD.value] = this.vod.toMap()
    }
    if(this.live != null) {
      map[UIControlSetConfigKey.LIVE.value] = this.live.toMap()
    }
    if(this.liveNoDvr != null) {
      map[UIControlSetConfigKey.LIVE_NO_DVR.value] = this.liveNoDvr.toMap()
    }
    return map
  }

  companion object {
    fun fromMap(data: Map<*, *>): UIControlSetConfig {
      val default = (data[UIControlSetConfigKey.DEFAULT.value] as? Map<*, *>)?.let { UISetConfig.fromMap(it) }
      val vod     = (data[UIControlSetConfigKey.VOD.value] as? Map<*, *>)?.let { UISetConfig.fromMap(it) }
      val live    = (data[UIControlSetConfigKey.LIVE.value] as? Map<*, *>)?.let { UISetConfig.fromMap(it) }
      val liveNoDvr    = (data[UIControlSetConfigKey.LIVE_NO_DVR.value] as? Map<*, *>)?.let { UISetConfig.fromMap(it) }
      val customSets = mutableMapOf<String, UISetConfig>()
      // The four fixed keys are skipped because they were read above. Entries whose key is not a
      // String or whose value is not a map are dropped without error.
      for(entry in data) {
        if(entry.key == UIControlSetConfigKey.VOD.value || entry.key == UIControlSetConfigKey.LIVE.value || entry.key == UIControlSetConfigKey.LIVE_NO_DVR.value || entry.key == UIControlSetConfigKey.DEFAULT.value) {
          continue
        }
        val key = entry.key as? String
        val value = (entry.value as? Map<*, *>)
        if(key != null && value != null) {
          customSets[key] = UISetConfig.fromMap(value)
        }
      }
      return UIControlSetConfig(default, vod, live, liveNoDvr, customSets)
    }
  }


  enum class UIControlSetConfigKey(val value: String) {
    // api
    DEFAULT("default"),
    VOD("VOD"),
    LIVE("LIVE"),
    LIVE_NO_DVR("LIVE_NO_DVR"),
  }
}
