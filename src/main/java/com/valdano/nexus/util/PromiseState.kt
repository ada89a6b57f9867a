/*
 * Tracks a promise as pending, fulfilled with a value, or rejected with an error.
 */
package com.valdano.nexus.util

internal sealed class PromiseState<out T> {
    object Pending : PromiseState<Nothing>()
    class Fulfilled<T>(val value: T) : PromiseState<T>()
    class Rejected(val reason: Throwable) : PromiseState<Nothing>()
}
