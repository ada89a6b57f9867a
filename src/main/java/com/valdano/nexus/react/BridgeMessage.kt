/*
 * Control message kinds, each carrying the string key sent over the bridge.
 */
package com.valdano.nexus.react

internal enum class BridgeMessage(val key: String)
{
    RegisterService("registerService"),

    UnregisterService("unregisterService"),

    CloseBridge("closeBridge")
}
