/*
 * A lock-guarded list that download threads add failures to; callers later ask if one of a given
 * type occurred and fetch the first.
 */
package com.bitmovin.player.download.state

/**
 * Collects the exceptions of parallel download tasks.
 */
class ExceptionCollector {
    private val exceptions = mutableListOf<Throwable>()

    @Synchronized
    fun add(exception: Throwable) {
        exceptions.add(exception)
    }

    @Synchronized
    fun hasException(type: Class<out Throwable>): Boolean = exceptions.any { type.isInstance(it) }

    /**
     * Throws NoSuchElementException when no collected exception matches, so check hasException
     * first.
     */
    @Synchronized
    fun <T : Throwable> getFirstException(type: Class<T>): T = type.cast(exceptions.first { type.isInstance(it) })!!
}
