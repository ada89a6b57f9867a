/*
 * Assembles an IdentityCore: each call builds a fresh IdentityNetwork from two string resources
 * and a fresh IdentityPersistenceManager, then passes both, with
 * IdentityUtility.getInstance(context), to IdentityManager.
 */
package com.alnovex.venueidentity.core

import android.content.Context

import com.alnovex.venueidentity.R
import com.alnovex.venueidentity.network.IdentityNetwork
import com.alnovex.venueidentity.persistence.IdentityPersistenceManager
import com.alnovex.venueidentity.utils.IdentityUtility

/**
 * This is a factory class used to instantiate {@link IdentityManager}.
 */
object IdentityConfig {
    /**
     * JvmStatic lets Java callers use this as a static method.
     */
    @JvmStatic
    fun buildIdentityCore(context: Context): IdentityCore{
        val identityNetwork = IdentityNetwork(context.resources.getString(R.string.emkitAPIKey), context.resources.getString(R.string.fls_server_secret))
        val identityPersistenceManager = IdentityPersistenceManager(context)
        return IdentityManager(
                identityPersistenceManager,
                identityNetwork,
                IdentityUtility.getInstance(context))
    }
}
