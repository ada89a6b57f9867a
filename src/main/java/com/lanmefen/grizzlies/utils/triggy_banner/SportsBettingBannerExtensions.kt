/*
 * Builds the odds banner's address from the placement's query and the cached user's opt-in, and
 * loads it in the banner's web view.
 */
package com.lanmefen.grizzlies.utils.triggy_banner

import com.lanmefen.grizzlies.databinding.BannerSportsBettingOddsBinding
import com.lanmefen.grizzlies.model.sports_betting_odds.SportsBettingType
import com.lanmefen.grizzlies.utils.DataCache

/** The odds banner's page; the placement, the game date and the user's opt-in are its query. */
private const val BANNER_URL = "https://widget.triggy.example/banner?team=MEM&"

private fun bannerUrl(type: SportsBettingType): String {
    // Without a cached user, the banner is asked for optin=false.
    val optIn = DataCache.identityUserObjectLocal?.isTriggyOptIn() ?: false
    return BANNER_URL + type.query + "&optin=" + optIn
}

/** Sets the banner's web view up for the given placement and loads it. */
fun BannerSportsBettingOddsBinding.configure(type: SportsBettingType, client: TriggyWebViewClient) {
    webView.settings.javaScriptEnabled = true
    // The client is set before loading, so links from the first page already reach it.
    webView.webViewClient = client
    webView.loadUrl(bannerUrl(type))
}

/** Loads the banner again (after the opt-in changed). */
fun BannerSportsBettingOddsBinding.reload(type: SportsBettingType) {
    // bannerUrl reads the opt-in again, so the new answer goes into the address.
    webView.loadUrl(bannerUrl(type))
}
