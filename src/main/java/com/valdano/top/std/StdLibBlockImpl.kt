/*
 * Implements StdLib over a BlockBridge: sayHello sends a callMethod message, helloWorld invokes a
 * service and hands the response's helloMsg string to the callback, and close closes the bridge.
 */
package com.valdano.top.std

import com.valdano.nexus.BlockBridge

class StdLibBlockImpl(private val bridge: BlockBridge) : StdLib {
    override fun sayHello() {
        bridge.send("callMethod", mapOf("method" to "sayHello"))
    }

    override fun helloWorld(cb: (String) -> Unit) {
        bridge.invokeService("helloWorld", mapOf<String, Any?>()) { resp, _ ->
            resp as Map<String, Any?>
            cb(resp["helloMsg"] as String)
        }
    }

    override fun close() = bridge.close()
}
