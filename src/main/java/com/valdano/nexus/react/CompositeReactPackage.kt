/*
 * Merges several React packages into one, concatenating their native modules and view managers in
 * constructor order.
 */
package com.valdano.nexus.react

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class CompositeReactPackage(vararg pkg: ReactPackage) : ReactPackage {
    /**
     * Copied once at construction, so the package set is fixed.
     */
    private val packages = pkg.toList()

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // With no packages given, both methods return empty lists.
        return packages.flatMap { it.createNativeModules(reactContext) }.toMutableList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return packages.flatMap { it.createViewManagers(reactContext) }.toMutableList()
    }

}
