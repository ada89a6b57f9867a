/*
 * Shared vocabulary of the React bridge: typealiases over String, Long and Map, the Readiable
 * hook, the single event emitter and a lifecycle callbacks object that does nothing. Typealiases
 * create no new types, so to the compiler an Event and a ViewRef are the same String and can be
 * passed for each other.
 */
package com.valdano.nexus.react

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The name of an event sent between native code and JS.
 */
typealias Event = String

/**
 * The key under which a JS view registers its container with [NexusViewManager].
 */
typealias ViewRef = String

/**
 * The id of a native view held in the reference cache.
 */
typealias ViewId = Long

/**
 * A message as it arrives from JS: id, data, error and metadata.
 */
typealias MessageData = Map<String, Any?>

/**
 * Something that holds its work back until it is told that the other side is ready.
 */
interface Readiable {
    // ReactNexusPlatform calls this on each new bridge before handing the bridge to a block.
    fun ready()
}

/**
 * The one emitter that the JS side's event bus module and every block bridge share.
 */
val globalEventEmitter = EventEmitter()

/**
 * Callbacks that do nothing, to delegate to where only some callbacks are wanted.
 */
object AbstractActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    // Every override is empty, so a class that delegates to this object with by inherits no
    // behaviour and overrides only the callbacks it needs. Because this is an object, one instance
    // serves every delegator.
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
