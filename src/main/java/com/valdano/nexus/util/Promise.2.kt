package com.valdano.nexus.util

/**
 * Resolves with the inner promise's value; rejections of either promise propagate.
 */
fun <T> Promise<out Promise<out T>>.flatten(): Promise<T> {
    return Promise { resolve, reject ->
        this
            .then { inner ->
                inner.then(resolve).`catch`(reject)
            }
    }
}
