/*
 * Lets callers start either builder without naming its class; each call simply delegates to that
 * builder's own create function and adds nothing.
 */
package com.valdano.top.player.cms

import com.valdano.top.player.cms.builders.ContentEntryDataBuilder
import com.valdano.top.player.cms.builders.ContentEntryOptionsBuilder

/**
 * Entry point to the content entry builders.
 */
object ContentEntryBuilder {
    fun forEntryData(): ContentEntryDataBuilder = ContentEntryDataBuilder.create()

    fun forOptions(): ContentEntryOptionsBuilder = ContentEntryOptionsBuilder.create()
}
