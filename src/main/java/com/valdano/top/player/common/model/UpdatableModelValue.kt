/*
 * Declares how a model value merges a partial map into itself.
 */
package com.valdano.top.player.common.model

/**
 * A model value that a partial update extends in place.
 */
interface UpdatableModelValue {
    fun updateFromPartialMap(data: Map<*, *>)
}
