/*
 * Holds optional settings for three monitors and converts them to and from a nested map. Each
 * entry is delegated to that monitor config's own toMap or fromMap, and monitors left null are
 * omitted from the output map.
 */
package com.valdano.top.player.config

/**
 * 监控器配置
 */
data class MonitorsConfig(
    val liveAdSession: LiveAdSessionMonitorConfig? = null,
    val contentStall: ContentStallMonitorConfig? = null,
    val prune: PruneMonitorConfig? = null
) {
    fun toMap(): Map<String, Any> {
        val characteristics = mutableMapOf<String, Any>()
        liveAdSession?.let { characteristics["liveAdSession"] = it.toMap() }
        contentStall?.let { characteristics["contentStall"] = it.toMap() }
        prune?.let { characteristics["prune"] = it.toMap() }
        return characteristics
    }

    companion object {
        fun fromMap(characteristics: Map<*, *>): MonitorsConfig {
            // A missing or non-map entry is passed as null to that monitor's fromMap, which
            // decides the resulting field value.
            return MonitorsConfig(
                liveAdSession = LiveAdSessionMonitorConfig.fromMap(characteristics["liveAdSession"] as? Map<*, *>),
                contentStall = ContentStallMonitorConfig.fromMap(characteristics["contentStall"] as? Map<*, *>),
                prune = PruneMonitorConfig.fromMap(characteristics["prune"] as? Map<*, *>)
            )
        }
    }
}
