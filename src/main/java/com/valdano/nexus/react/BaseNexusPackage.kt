/*
 * React Native package registering the event-bus native module, fed by the shared EventEmitter,
 * plus the Nexus view manager.
 */
package com.valdano.nexus.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class BaseNexusPackage(private val eventEmitter: EventEmitter) : ReactPackage {
    /**
     * A fresh module list is built per React context, all sharing one emitter.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> = mutableListOf(
        PalEventBusNativeModule(eventEmitter)
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = listOf(
        NexusViewManager
    )
}
