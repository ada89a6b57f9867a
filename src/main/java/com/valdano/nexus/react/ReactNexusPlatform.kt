/*
 * Runs blocks on React Native. Construction registers the activity lifecycle callbacks and starts
 * the React context in the background. createBlock then loads the named block's script, wires a
 * new bridge to the shared emitter, binds local storage services, marks the bridge ready and lets
 * the descriptor build the block. close removes the registrations and clears the host.
 */
package com.valdano.nexus.react

import android.app.Application
import android.content.Context
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.valdano.nexus.BlockDescriptor
import com.valdano.nexus.NexusPlatform
import com.valdano.nexus.blocks.Player
import com.valdano.nexus.blocks.StdLib
import com.valdano.nexus.blocks.VideoEngine
import com.valdano.nexus.util.AsyncLocalStorage
import com.valdano.nexus.util.logInfo
import java.io.Closeable

/**
 * The platform that runs blocks on React Native: one react host for the application, and one
 * [ReactBlockBridge] per block, all sharing [globalEventEmitter].
 */
class ReactNexusPlatform internal constructor(private val application: Application) : NexusPlatform {

    override val applicationContext: Context = application.applicationContext

    val reactNativeHost: ReactNativeHost = object : ReactNativeHost(application) {
        // NexusPackage is the only package this host provides.
        override fun getPackages(): List<ReactPackage> = listOf(NexusPackage())
    }

    /**
     * The same instances are registered in init and unregistered in close, and Android matches
     * them by identity, so this list must not be rebuilt between the two.
     */
    private val lifecycleCallbacks = listOf(
        CurrentActivityTracker(),
        NexusActivityLifecycleCallbacks(reactNativeHost)
    )

    private val descriptors: Map<String, BlockDescriptor<Closeable>> = mapOf(
        "Player" to Player,
        "StdLib" to StdLib,
        "VideoEngine" to VideoEngine
    )

    init {
        lifecycleCallbacks.forEach(application::registerActivityLifecycleCallbacks)
        reactNativeHost.reactInstanceManager.createReactContextInBackground()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <B : Closeable> createBlock(blockName: String, data: Any?): B {
        // Only Player, StdLib and VideoEngine exist; any other name throws IllegalStateException.
        val descriptor = descriptors[blockName] ?: error("No block named $blockName")
        logInfo { "Creating block $blockName" }
        // Each call builds a fresh manager and a fresh bridge; globalEventEmitter is the only
        // thing blocks share.
        CoreReactManager(reactNativeHost).loadScript(descriptor.scriptResource)
        val bridge = ReactBlockBridge(CoreReactBridge(globalEventEmitter, reactNativeHost), blockName)
        bindNexusStorageServices(bridge, AsyncLocalStorage.make(applicationContext))
        // Storage services are bound before ready, and ready comes before the block is built, so
        // the block always receives a bridge already marked ready.
        bridge.ready()
        // The cast is unchecked: asking for a B other than what the descriptor builds throws
        // ClassCastException where the caller uses the result.
        return descriptor.createBlock(bridge, data) as B
    }

    override fun close() {
        lifecycleCallbacks.forEach(application::unregisterActivityLifecycleCallbacks)
        // clear drops the host's React instance; instance still points at this platform
        // afterwards.
        reactNativeHost.clear()
    }

    companion object {
        /**
         * Set by createNexusPlatform to the most recently created platform. Reading it before that
         * throws UninitializedPropertyAccessException, which isInitialized lets callers avoid.
         */
        internal lateinit var instance: ReactNexusPlatform

        fun isInitialized() = this::instance.isInitialized
    }
}

/**
 * Builds the React platform for [application] and makes it the current one.
 */
fun createNexusPlatform(application: Application): NexusPlatform =
    ReactNexusPlatform(application).also { ReactNexusPlatform.instance = it }
