/*
 * Maps error categories to string codes and back, with findByValue looking codes up in a map built
 * once from every entry.
 */
package com.valdano.top.player.errors

enum class CategoryCode(val code: String) {
    Unspecified("___"),
    NetworkRequestFailure("000"),
    NetworkConnectionLost("001"),
    PlayerInitFailure("100"),
    ViewAttachFailure("200"),
    ViewDetachFailure("201"),
    TransactionInitFailure("300"),
    TransactionStateTransitionFailure("301"),
    TransactionComponentSetupFailure("302"),
    ContentResolutionFailure("500"),
    ContentSelectionFailure("501"),
    ContentSupportFailure("502"),
    CDNTokenFailure("600"),
    DRMTokenFailure("601"),
    AdPlaybackFailure("800"),
    AdSessionTimeout("801"),
    MediaPlaybackFailure("900"),
    MediaContentFailure("901"),
    MediaNetworkFailure("902"),
    MediaDRMFailure("903"),
    AnalyticsDisabled("1100"),
    AnalyticsConfigFailure("1101");

    companion object {
        private val types = values().associateBy { it.code }
        /**
         * Matching is exact: an unknown or differently padded code, such as "01" for
         * NetworkConnectionLost, returns null rather than Unspecified.
         */
        fun findByValue(value: String) = types[value]
    }
}
