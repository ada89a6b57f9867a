/*
 * Wraps a ReactNativeHost so native code can load JS bundles into its React context and push named
 * events to JavaScript. Both operations subscribe to a Single of the React context and act once
 * that context is delivered. sendToJs goes through a derived Single that pairs the
 * CatalystInstance with its device event emitter module. close clears the host.
 */
package com.valdano.nexus.react

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.valdano.nexus.util.OpenForTesting
import io.reactivex.Single

@OpenForTesting
open class CoreReactManager(private val reactNativeHost : ReactNativeHost) {

	/**
	 * Presents the constructor's host as a ReactApplication, the type getReactContext takes.
	 */
	private val reactApplication : ReactApplication = object : ReactApplication {
		override fun getReactNativeHost() = this@CoreReactManager.reactNativeHost
	}

	private val reactContext : Single<ReactContext> = getReactContext(reactApplication)

	private val eventEmitter : Single<Pair<CatalystInstance, RCTDeviceEventEmitter>> =
		reactContext
			.map(ReactContext::getCatalystInstance)
			.map { it to it.getJSModule(RCTDeviceEventEmitter::class.java) }

	fun close() {
		this.reactNativeHost.clear()
	}

	/**
	 * Runs a block's JS bundle (a raw resource) in the react context, once it exists.
	 */
	fun loadScript(scriptResource: Int) {
		reactContext.subscribe { context -> context.catalystInstance.loadScriptFromResource(context.resources, scriptResource) }
	}

	fun sendToJs(event: String, payload: Map<String, Any?>) {
		eventEmitter.subscribe { emitter ->
			val instance : CatalystInstance = emitter.first
			val jsModule : RCTDeviceEventEmitter = emitter.second
			// The emit is queued on the native modules thread, and the payload becomes a native
			// map only when that queued block runs.
			instance.runOnNativeModulesThreadQueue { jsModule.emit(event, Arguments.makeNativeMap(payload)) }
		}
	}
}
