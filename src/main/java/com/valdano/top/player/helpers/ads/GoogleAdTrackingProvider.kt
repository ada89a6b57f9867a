/*
 * Asks Google Play services, through AdvertisingIdClient and the application context, for the
 * advertising ID and limit-ad-tracking flag. If the lookup throws for any reason, it logs the
 * error and returns tracking limited with an empty ID.
 */
package com.valdano.top.player.helpers.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.valdano.top.std.logger.Logger
import com.valdano.top.std.logger.TOPLog

internal object GoogleAdTrackingProvider {

    val logger: Logger = TOPLog.getLogger("GoogleAdTrackingProvider")

    fun getInfo(context: Context): AdTrackingInfo {
        val applicationContext = context.applicationContext
        return try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            val isLimitAdTrackingEnabled = info.isLimitAdTrackingEnabled
            // A null ID makes !! throw, which falls into the catch, so callers get the empty-ID
            // fallback and never a null.
            val id: String = info.id!!
            AdTrackingInfo(
                isLimitAdTrackingEnabled = isLimitAdTrackingEnabled,
                id = id
            )
        } catch (e: Exception) {
            logger.warning(e.toString())
            AdTrackingInfo(
                isLimitAdTrackingEnabled = true,
                id = ""
            )
        }
    }
}
