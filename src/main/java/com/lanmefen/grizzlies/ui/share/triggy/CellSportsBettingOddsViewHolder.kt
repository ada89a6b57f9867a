/*
 * Hosts a banner in a RecyclerView cell. The banner is set up once per holder with its
 * SportsBettingType and a TriggyWebViewClient built from the optional listener, and reload later
 * refreshes it for that same type.
 */
package com.lanmefen.grizzlies.ui.share.triggy

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.grizzlies.databinding.CellSportsBettingOddsBinding
import com.lanmefen.grizzlies.model.sports_betting_odds.SportsBettingType
import com.lanmefen.grizzlies.utils.triggy_banner.TriggyWebViewClient
import com.lanmefen.grizzlies.utils.triggy_banner.configure
import com.lanmefen.grizzlies.utils.triggy_banner.reload as reloadBanner

class CellSportsBettingOddsViewHolder(private val binding: CellSportsBettingOddsBinding,
                                      private val type: SportsBettingType,
                                      triggyListener: TriggyListener?) : RecyclerView.ViewHolder(binding.root) {
    val webViewClient = TriggyWebViewClient(triggyListener)

    init {
        // This runs once at construction, so rebinding the holder does not reconfigure the banner.
        binding.banner.configure(type, webViewClient)
    }

    fun reload() {
        binding.banner.reloadBanner(type)
    }
}
