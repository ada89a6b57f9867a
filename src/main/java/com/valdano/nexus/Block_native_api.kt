package com.valdano.nexus

import com.valdano.nexus.react.ReactNexusPlatform
import kotlin.reflect.KVisibility
import kotlin.reflect.full.declaredMemberProperties

@Deprecated(
    message = "Use NexusPlatform instead.",
    replaceWith = ReplaceWith("NexusPlatform", "com.valdano.nexus.platform.NexusPlatform")
)
typealias OriginPlatform = NexusPlatform

/**
 * Get the current NexusPlatform
 */
val nexusPlatform: NexusPlatform
    get() = when
    {
        // Only the React platform is checked, so this throws until initializeNexus has run.
        ReactNexusPlatform.isInitialized() -> ReactNexusPlatform.instance
        else -> error("NexusPlatform is not initialized. Did you forget to call initializeNexus?")
    }

@Deprecated(
    message = "Use getNexusPlatform instead.",
    replaceWith = ReplaceWith("getNexusPlatform()", "com.valdano.nexus.platform.getNexusPlatform")
)
/**
 * Unlike nexusPlatform, this reads the instance without checking isInitialized first.
 */
val originPlatform: NexusPlatform get() = ReactNexusPlatform.instance

/**
 * Creates a map of all public declared properties of [value].
 *
 * The map will also have a `__class` entry containing the qualified class name of [T]
 */
inline fun <reified T : Any> diffract(value: T): Map<String, Any?> = T::class
    .declaredMemberProperties
    .filter { it.visibility ==  KVisibility.PUBLIC}
    .associate { it.name to it.get(value) } + ("__class" to T::class.qualifiedName)

/**
 * Collects an object of type [T] from an input [value] map containing a `__class` key
 * with the fully qualified class name of type [T] (as defined by [diffract])
 */
fun <T: Any> collect(value: Map<String, Any?>): T {
    // Always throws NotImplementedError when called.
    TODO("collect() not yet implemented")
}
