/*
 * Standard-library block descriptor: builds a StdLibBlockImpl over the bridge, ignoring config,
 * with the raw std_lib script resource.
 */
package com.valdano.nexus.blocks

import com.valdano.nexus.BlockBridge
import com.valdano.nexus.BlockDescriptor
import com.valdano.top.std.R
import com.valdano.top.std.StdLibBlockImpl
import com.valdano.top.std.StdLib as TopStdLib

object StdLib : BlockDescriptor<TopStdLib> {
    override val scriptResource = R.raw.std_lib
    override fun createBlock(bridge: BlockBridge, config: Any?): TopStdLib = StdLibBlockImpl(bridge)
}
