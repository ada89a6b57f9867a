/*
 * Holds one module-internal logger created for the PlayerLifecycleObserver context.
 */
package com.valdano.top.player.lifecycle

import com.valdano.top.std.logger.Logger
import com.valdano.top.std.logger.TOPLog

internal val logger: Logger = TOPLog.getLogger("PlayerLifecycleObserver")
