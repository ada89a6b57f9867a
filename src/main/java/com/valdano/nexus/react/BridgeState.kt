package com.valdano.nexus.react

/**
 * The state of the current JS bridge
 */
enum class BridgeState
{
    /**
     * The bridge is open
     */
    OPEN,

    /**
     * The bridge is closing
     */
    CLOSING,

    /**
     * The bridge is closed
     */
    CLOSED
}
