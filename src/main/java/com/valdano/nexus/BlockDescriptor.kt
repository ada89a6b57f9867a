/*
 * Declares a block kind: its script resource and bridge-based factory.
 */
package com.valdano.nexus

import java.io.Closeable

interface BlockDescriptor<out B: Closeable>
{
    val scriptResource : Int
    fun createBlock(bridge: BlockBridge, config: Any?): B
}
