/*
 * Reads the advertising ID and the limit-ad-tracking flag from secure system settings. If either
 * read throws, it returns a safe default instead: tracking limited and an empty ID.
 */
package com.valdano.top.player.helpers.ads

import android.content.Context
import android.provider.Settings
import com.valdano.top.std.logger.Logger
import com.valdano.top.std.logger.TOPLog

internal object FireTVAdTrackingProvider {

    val logger: Logger = TOPLog.getLogger("FireTVAdTrackingProvider")

    fun getInfo(context: Context): AdTrackingInfo {
        return try {
            val id = getId(context)
            val isLimitAdTrackingEnabled = isLimitAdTrackingEnabled(context)

            return AdTrackingInfo(
                isLimitAdTrackingEnabled = isLimitAdTrackingEnabled,
                id = id
            )
        } catch (e: Exception) {
            // Any failure lands here, for example getInt throwing because limit_ad_tracking is
            // missing. It is logged, and the result treats tracking as limited with an empty ID.
            logger.warning(e.toString())
            AdTrackingInfo(
                isLimitAdTrackingEnabled = true,
                id = ""
            )
        }
    }

    private fun getId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            "advertising_id"
        )
    }

    private fun isLimitAdTrackingEnabled(context: Context): Boolean {
        // Any non-zero stored value counts as limited: 1 gives true and 0 gives false.
        return Settings.Secure.getInt(
            context.contentResolver,
            "limit_ad_tracking"
        ) != 0
    }
}
