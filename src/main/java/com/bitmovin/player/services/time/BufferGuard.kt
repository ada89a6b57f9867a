package com.bitmovin.player.services.time

/** The buffer health checker of the time service. */
typealias BufferGuard = com.bitmovin.player.castsync.BufferHealthChecker
