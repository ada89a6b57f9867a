/*
 * A bridge block that is built from a config map and released through close.
 */
package com.valdano.top.player.videoEngine

import java.io.Closeable

interface VideoEngineBlock : Closeable {
  fun create(config: Map<String, Any>)
}
