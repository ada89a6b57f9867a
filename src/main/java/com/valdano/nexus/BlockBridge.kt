package com.valdano.nexus

import java.io.Closeable
import java.io.IOException

/**
 * Closing the bridge ends the link between this runtime and JS for the block that owns it.
 */
interface BlockBridge : Closeable
{
    val isClosed: Boolean


    /**
     * Attach an error handler to this [BlockBridge]
     * @returns A [Closeable] that will remove the error handler when [Closeable.close] is invoked
     */
    fun registerErrorHandler(callback: (Any?) -> Unit) : Closeable


    /**
     * Send a message to JS via the specified [id] w/ object [data].
     */
    fun send(id: String, data: Any?): Unit


    /**
     * Attach a continual listen handler for messages with the given [id] sent from JS to this runtime.
     * @return a [Closeable] that will remove the listener when [Closeable.close] is invoked
     */
    fun listen(id: String, listener: (Any?) -> Unit): Closeable

    // Declared to throw IOException, so Java callers must catch it when disconnecting a closeable.
    @Throws(IOException::class)
    fun disconnect(closeable: Closeable)

    // The handler must call exactly one of onResponse or onError per request; the returned
    // Closeable unregisters the service.
    fun registerService(
        id: String,
        serviceHandler: (Any?, onResponse: (Any?) -> Unit, onError: (Any?) -> Unit) -> Unit
    ): Closeable

    // The completion handler receives either data or err; the returned Closeable can be used to
    // stop waiting for the response.
    fun invokeService(id: String, requestData: Any?, completionHandler: (data: Any?, err: Any?) -> Unit) : Closeable

    // Closes the bridge and passes errorData along as the reason.
    fun close(errorData: Any?) : Unit
}
