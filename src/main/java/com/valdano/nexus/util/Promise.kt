package com.valdano.nexus.util

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A small ES6-ish implementation of promises in Kotlin.
 */
class Promise<T> constructor(
        promiseFn: ((T) -> Unit, (Throwable) -> Unit) -> Unit
) {
    // Synchronization
    private val lock = ReentrantLock()

    // State
    private var state: PromiseState<T> = PromiseState.Pending
    private val stateChangeListeners = mutableListOf<((PromiseState<T>) -> Unit)>()

    init {
        // The executor runs synchronously inside the constructor, so fulfill or reject may be
        // called before the constructor returns.
        promiseFn(this::fulfill, this::reject)
    }

    fun <U> then(onFulfilled: (T) -> U): Promise<U> {
        return next(onFulfilled, null)
    }

    fun <U> then(onFulfilled: (T) -> U, onRejected: ((Throwable) -> U)?): Promise<U> {
        return next(onFulfilled, onRejected)
    }

    fun <U> catch(onRejected: (Throwable) -> U): Promise<U> {
        return next(null, onRejected)
    }

    private fun <U> next(
            onFulfilled: ((T) -> U)?,
            onRejected: ((Throwable) -> U)?
    ): Promise<U> = Promise { fulfill, reject ->
        addStateChangeListener {
            try {
                when (it) {
                    is PromiseState.Fulfilled -> onFulfilled?.let { callback ->
                        fulfill(callback(it.value))
                    }
                    is PromiseState.Rejected -> onRejected?.let { callback ->
                        fulfill(callback(it.reason))
                    } ?: reject(it.reason)
                    PromiseState.Pending -> Unit
                }
            } catch (exception: Throwable) {
                reject(exception)
            }
        }
    }

    private fun fulfill(value: T) {
        lock.withLock {
            // Return on second invocation
            if (state != PromiseState.Pending) {
                logError { RuntimeException("Promise is in terminal state") }
                return
            }

            state = PromiseState.Fulfilled(value)
        }

        // Listeners are notified outside the lock, so a callback that chains further on this
        // promise does not deadlock.
        notifyStateChangeListeners()
    }

    private fun reject(reason: Throwable) {
        lock.withLock {
            // Return on second invocation
            if (state != PromiseState.Pending) {
                logError { RuntimeException("Promise is in terminal state") }
                return
            }

            state = PromiseState.Rejected(reason)
        }

        notifyStateChangeListeners()
    }

    private fun notifyStateChangeListeners() {
        stateChangeListeners.forEach { it.invoke(state) }
        stateChangeListeners.clear()
    }

    private fun addStateChangeListener(onStateChange: (PromiseState<T>) -> Unit) {
        lock.lock()
        // Checking the state and adding the listener happen under one lock acquisition, so a
        // listener cannot be registered after notification has already run and then be missed.
        if (state == PromiseState.Pending) {
            stateChangeListeners.add(onStateChange)
            lock.unlock()
        } else {
            // Settled already: notify right away, outside the lock
            lock.unlock()
            onStateChange.invoke(state)
        }
    }

    companion object {
        /**
         * This method returns a Promise that is fulfilled with the given value.
         */
        fun <T>resolve(value: T): Promise<T> =
            Promise { fulfill, _ -> fulfill(value) }

        /**
         * This method returns a Promise that is rejected for the given reason.
         */
        fun reject(reason: Throwable): Promise<Any?> =
            Promise { _, reject -> reject(reason) }

        /**
         * This method waits for all promises to be fulfilled or any one to be rejected.
         *
         * `all` returns a Promise that fulfills to a list of fulfillment values
         * in the order of the respective arguments.
         */
        fun <T>all(vararg promises: Promise<out T>): Promise<List<T>> =
                Promise { resolve, reject ->
                    try {
                        val initialValue = mutableListOf<T>()

                        // Each step records the previous value and chains to the current promise,
                        // so values arrive in argument order. reduce throws on an empty argument
                        // list, and the catch below then turns that into a rejection.
                        promises.reduce { previous, current ->
                            previous.then { value ->
                                initialValue.add(value)
                                current
                            }.flatten()
                        }.then { value ->
                            initialValue.add(value)
                            resolve(initialValue)
                        }.catch(reject)
                    } catch (exception: Exception) { reject(exception) }
                }
    }
}

/**
 * Resolves with the inner promise's value; rejections of either promise propagate.
 */
fun <T> Promise<out Promise<out T>>.flatten(): Promise<T> {
    return Promise { resolve, reject ->
        this
            .then { inner ->
                inner.then(resolve).`catch`(reject)
            }
            .`catch`(reject)
    }
}
