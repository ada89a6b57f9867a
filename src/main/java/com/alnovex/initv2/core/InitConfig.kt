/*
 * Builds an InitCore from the emkitAPIKey string resource, wiring InitNetwork, the init and device
 * persistence managers and a DeviceManager into InitManager.
 */
package com.alnovex.initv2.core

import android.content.Context
import com.alnovex.initv2.R
import com.alnovex.initv2.network.InitNetwork
import com.alnovex.initv2.persistence.DevicePersistenceManager
import com.alnovex.initv2.persistence.InitPersistenceManager

object InitConfig {

    /**
     * Each call builds all of these objects anew. Nothing is cached.
     */
    @JvmStatic
    fun buildInitCore(context: Context): InitCore {
        val emkitAPIKey = context.resources.getString(R.string.emkitAPIKey)
        val network = InitNetwork(emkitAPIKey)
        val initPersistence = InitPersistenceManager(context)
        val devicePersistence = DevicePersistenceManager(context)
        val deviceManager = DeviceManager(context, devicePersistence)
        return InitManager(network, initPersistence, deviceManager)
    }
}
