// Stand-in for org.funktionale.memoization (funktionale is not served): only memoize() for one-argument functions.
// Kotlin, since callers use it as an extension function, which Java cannot declare.
package org.funktionale.memoization

/**
 * Returns a function that computes each argument's value once and then answers from its cache.
 */
fun <P1, R> ((P1) -> R).memoize(): (P1) -> R {
    val cache = HashMap<Any, Any?>()
    val none = Any()
    return { p1: P1 ->
        @Suppress("UNCHECKED_CAST")
        synchronized(cache) { cache.getOrPut(p1 ?: none) { this(p1) } } as R
    }
}
