/*
 * Colours are kept as strings, not parsed values, and every field starts null except the
 * promo-text flag, which defaults to false. Besides the look, the same object carries promo card,
 * wallet description and tournament values.
 */
package com.alnovex.initv2.model

/**
 * Colours and images the SDK screens take from the host app, stored as JSON by EmkitInitMaster.
 */
class EmkitAppearanceConfig {
    var primaryColor: String? = null
    var primaryTextColor: String? = null
    var secondaryColor: String? = null
    var secondaryTextColor: String? = null
    var backButtonColor: String? = null
    var backButtonImage: String? = null
    var navBarImage: String? = null
    var displayCCPromoText: Boolean = false
    var promoCardType: String? = null
    var promoCardDiscountPercentage: String? = null
    var walletConfigDescription: String? = null
    var tournamentID: String? = null
}
