package com.valdano.nexus

import android.app.Application
import com.valdano.nexus.react.createNexusPlatform
import java.io.Closeable
import org.funktionale.memoization.memoize

/**
 * Memoized on the Application argument, so every later call with the same Application returns the
 * first platform instead of building a second one.
 */
val initializeReactNexus: (Application) -> NexusPlatform =
    { application: Application -> createNexusPlatform(application) }.memoize()

@Deprecated(
    message = "Use initializeNexus Instead",
    replaceWith = ReplaceWith(
        "initializeNexus(application)",
        "com.valdano.nexus.platform.initializeNexus"
    )
)
/**
 * Forwards to initializeNexus, so it shares the same memoized platform.
 */
fun initializeOrigin(application: Application): Closeable = initializeNexus(application)

/**
 * Initialize the base starting platform for the passed in [application].
 * Repeated calls with the same [application] return the same platform.
 */
fun initializeNexus(application: Application): Closeable = initializeReactNexus(application)
