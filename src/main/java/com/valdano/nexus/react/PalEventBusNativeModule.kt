package com.valdano.nexus.react

import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

/**
 * Module that lets the javascript layer emit events through the native event emitter.
 */
class PalEventBusNativeModule(private val eventEmitter: EventEmitter) : BaseJavaModule() {

  /**
   * The event and its arguments are passed to the emitter unchanged.
   */
  @ReactMethod
  fun emit(event: Event, args: ReadableMap) = eventEmitter.emit(event, args)

  /**
   * Name under which the javascript layer finds this module.
   */
  override fun getName(): String = "EventEmitter"

}
