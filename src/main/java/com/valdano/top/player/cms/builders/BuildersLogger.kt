/*
 * Holds one module-internal logger created for the ContentEntryBuilder context.
 */
package com.valdano.top.player.cms.builders

import com.valdano.top.std.logger.Logger
import com.valdano.top.std.logger.TOPLog

internal val logger: Logger = TOPLog.getLogger("ContentEntryBuilder")
