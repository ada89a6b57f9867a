/*
 * Writes a changed opt-in to the cached user at once and sends it to the EmkitMaster user service.
 */
package com.lanmefen.grizzlies.utils.triggy_banner

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.grizzlies.utils.DataCache

/**
 * Keeps the user's sports betting odds opt-in: on the local user and in the user's profile.
 */
object SportsBettingOddsUtils {

    fun updateTriggyValue(context: Context, optIn: Boolean) {
        // Updated first, so a banner reload right after reads the new answer.
        DataCache.identityUserObjectLocal?.setTriggyOptIn(optIn)
        EmkitMaster.getInstance(context).updateUserInfo(mapOf(Pair("Triggy opt-in", optIn.toString())), null)
    }
}
