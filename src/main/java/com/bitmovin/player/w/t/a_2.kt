package com.bitmovin.player.w.t

/** The buffer health checker of the time service. */
typealias a_2 = com.bitmovin.player.castsync.BufferHealthChecker
