/*
 * Serializable holder of nullable wallet account, acceptor, terminal, application and return-URL
 * settings, plus the gateway fields used for Google Pay; every field starts as null.
 */
package com.alnovex.venuewallet.external.googlepay.model

import java.io.Serializable

class PaymentConfigData : Serializable {
    var walletAccountId: String? = null
    var walletAcceptorId: String? = null
    var walletTerminalId: String? = null
    var walletAccountToken: String? = null
    var merchantReportGroup: String? = null
    var merchantPayPageId: String? = null
    var walletApplicationId: String? = null
    var walletApplicationName: String? = null
    var walletReturnURL: String? = null


    // GooglePay config
    var gateway: String? = null
    var gatewayMerchantId: String? = null
}
