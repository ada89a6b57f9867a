/*
 * Singleton Google Pay helpers: JSON builders for readiness and payment-data requests, a
 * PaymentsClient factory, a mapper from the card network in a PaymentData to a numeric operator
 * code, and builders for gateway tokenization parameters. The JSON builders copy baseRequest and
 * then add a card method. The payment-data path also needs gateway parameters from Constants and
 * throws when they are empty. GPayMaster calls getPaymentTokenizationParams, which picks a payload
 * by provider number and reads the credentials from the wallet configuration with Gson. It returns
 * null when the configuration is absent, a field is missing or parsing fails.
 */
package com.alnovex.venuewallet.external.googlepay

import android.app.Activity
import com.google.android.gms.wallet.CardInfo
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.gson.Gson
import com.alnovex.venuewallet.BuildConfig
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.ClientCredentials
import com.alnovex.venuewallet.model.EmvPaymentProvider
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PaymentsUtil {
    /**
     * Divisor for microsToString: 1,000,000 micros make one currency unit.
     */
    val MICROS = BigDecimal(1000000.0)



    /**
     * Built once, when the object is first initialized, from the Constants arrays.
     */
    private val SUPPORTED_NETWORKS = JSONArray(Constants.SUPPORTED_NETWORKS)

    // The allowed card auth methods supported in the app.
    private val SUPPORTED_METHODS = JSONArray(Constants.SUPPORTED_METHODS)
    const val GPAY = 2
    const val BIN_NUMBER = "000000"
    /**
     * Shared template. Callers copy it through a toString round trip before adding fields, so it
     * is never mutated.
     */
    private val baseRequest = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }

    /**
     * Gateway Integration: Identify your gateway
     */
    private fun gatewayTokenizationSpecification(): JSONObject {
        // Throws instead of returning an empty spec. getPaymentDataRequest catches only
        // JSONException, so this RuntimeException reaches its caller.
        if (Constants.PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS.isEmpty()) {
            throw RuntimeException(
                "Please edit the Constants.java file to add gateway name and other parameters your " +
                        "processor requires")
        }
        return JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject(Constants.PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS))
        }
    }

    private fun directTokenizationSpecification(): JSONObject {
        // Any one of the three conditions throws: the merchant id equals the literal compared
        // here, the merchant id is empty, or the direct parameters are empty.
        if (BuildConfig.PAYMENT_GATEWAY_MERCHANT_ID == "REPLACE_ME"
            || Constants.DIRECT_TOKENIZATION_PARAMETERS.isEmpty()
            || BuildConfig.PAYMENT_GATEWAY_MERCHANT_ID.isEmpty()) {
            throw RuntimeException(
                "Please edit the Constants.java file to add protocol version & public key.")
        }
        return JSONObject().apply {
            put("type", "DIRECT")
            put("parameters", JSONObject(Constants.DIRECT_TOKENIZATION_PARAMETERS))
        }
    }


    /**
     * Has no tokenization specification, so it can also serve the readiness request. It asks for a
     * FULL billing address, while GPayMaster's builder asks for MIN.
     */
    private fun baseCardPaymentMethod(): JSONObject {
        return JSONObject().apply {
            val parameters = JSONObject().apply {
                put("allowedAuthMethods", SUPPORTED_METHODS)
                put("allowedCardNetworks", SUPPORTED_NETWORKS)
                put("billingAddressRequired", true)
                put("billingAddressParameters",
                    JSONObject().apply {
                        put("format", "FULL")
                    })
            }
            put("type", "CARD")
            put("parameters", parameters)
        }
    }

    private fun cardPaymentMethod(): JSONObject {
        val cardPaymentMethod = baseCardPaymentMethod()
        // Calling gatewayTokenizationSpecification here means any payment-data request fails when
        // the gateway constants are empty.
        cardPaymentMethod.put(
            "tokenizationSpecification",
            gatewayTokenizationSpecification())
        return cardPaymentMethod
    }
    /**
     * An object describing accepted forms of payment by your app, used to determine a viewer's
     * readiness to pay.
     * @return isReadyToPayRequest
     */
    fun isReadyToPayRequest(): JSONObject? {
        return try {
            // The copy keeps the shared baseRequest free of allowedPaymentMethods.
            JSONObject(baseRequest.toString()).apply {
                put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))
            }
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Provide Google Pay API with information about your app to display to a user.
     * @return MerchantInfo
     */
    private fun getMerchantInfo(): JSONObject {
        return JSONObject().put("merchantName", "Example Merchant")
    }

    /**
     * Creates a PaymentsClient for the production environment in the "prod" variant and the test
     * environment otherwise.
     * @return PaymentsClient
     */
    fun createPaymentsClient(activity: Activity): PaymentsClient {
        // Uses the build variant GPayMaster reads: only "prod" selects production.
        val environment =
            if (activity.resources.getString(R.string.vz_sdk_variant) == "prod") WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST
        val walletOptions =
            Wallet.WalletOptions.Builder().setEnvironment(environment).build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Information about the merchant's transaction
     * @param price
     */
    private fun getTransactionInfo(price: String): JSONObject {
        return JSONObject().apply {
            put("totalPrice", price)
            put("totalPriceStatus", "FINAL")
            put("countryCode", "US")
            put("currencyCode", "USD")
        }
    }

    /**
     * The price string is passed through unchanged. The result is null only on a JSONException; a
     * missing gateway configuration still throws.
     */
    fun getPaymentDataRequest(price: String): JSONObject? {
        return try {
            JSONObject(baseRequest.toString()).apply {
                put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod()))
                put("transactionInfo", getTransactionInfo(price))
                put("merchantInfo", getMerchantInfo())
            }
        } catch (e: JSONException) {
            null
        }

    }
    /**
     * Matches exact spellings only. "VISA", "visa" and "Visa" all give "1", but "vIsA" gives "99".
     * A null cardInfo gives "", a null network gives "99", and any unlisted name also gives "99".
     */
    fun getCardOperator(paymentData: PaymentData):String {

        var cardOperator = ""
        if(paymentData.cardInfo!=null){
            val cardInfo: CardInfo = paymentData.cardInfo
            var cardNetwork = cardInfo.cardNetwork
            if(cardNetwork!=null){
                when (cardNetwork) {
                    "VISA", "visa", "Visa" -> {
                        cardOperator = "1"
                    }
                    "MASTERCARD","mastercard","Mastercard" -> {
                        cardOperator = "2"
                    }
                    "AMEX","amex","Amex" -> {
                        cardOperator = "3"
                    }
                    "JCB" -> {
                        cardOperator = "5"
                    }
                    "jcb","Jcb" -> {
                        cardOperator = "5"
                    }
                    "DISCOVER" -> {
                        cardOperator = "4"
                    }
                    "discover" -> {
                        cardOperator = "4"
                    }
                    "Discover" -> {
                        cardOperator = "4"
                    }
                    "INTERAC" -> {
                        cardOperator = "7"
                    }
                    "interac" -> {
                        cardOperator = "7"
                    }
                    "DINERS" -> {
                        cardOperator = "6"
                    }
                    "Diners Club" -> {
                        cardOperator = "6"
                    }
                    "Interac" -> {
                        cardOperator = "7"
                    }
                    "american Express" -> {
                        cardOperator = "3"
                    }
                    else -> {
                        cardOperator = "99"
                    }
                }
            }
            else{
                cardOperator = "99"
            }



        }
        else{
            cardOperator = ""
        }
        return cardOperator
    }

    fun getPaymentTokenizationParams(
        provider: String, cartId: String, orderIdentifier: String
    ): PaymentMethodTokenizationParameters? {

        // Shadows the String parameter. A non-numeric provider throws NumberFormatException to the
        // caller.
        val provider = provider.toInt()
       // Only the VANTIV value uses the payload that carries cartId and orderIdentifier.
       // FREEDOMPAY and every other value get the generic gateway payload.
       return  when (provider) {
            EmvPaymentProvider.FREEDOMPAY.value -> {

                getGenericPayload(provider)
            }
            EmvPaymentProvider.VANTIV.value -> {

                getWorldPayPayload(cartId, orderIdentifier)
            }
            else -> {
                getGenericPayload(provider)
            }
        }

    }

    private fun getGenericPayload(provider: Int): PaymentMethodTokenizationParameters? {

        // Without a payment configuration the result is null and no parsing is tried.
        val ctx = VenueWalletManager.paymentConfig
        var payload: PaymentMethodTokenizationParameters? = null
        if(ctx!=null) {
            val walletConfig = EcommerceWalletUtility.getWalletConfig(ctx)
            try {
                // Every exception in this block, including a bad JSON string or an empty config
                // list, is caught and turned into a null payload.
                val config =
                    Gson().fromJson(walletConfig, ClientCredentials::class.java)
                if (config != null) {
                    if (config.freedomPayConfig != null) {

                        // Only the first configured entry is used; an empty list throws and so
                        // yields null.
                        val gateway = config.freedomPayConfig[0].gateway
                val gatewayMerchantId = config.freedomPayConfig[0].gatewayMerchantId

                // Both values must be present, or no parameters are built.
                if (gateway != null && gatewayMerchantId != null) {
                    payload =
                        PaymentMethodTokenizationParameters.newBuilder()
                            .setPaymentMethodTokenizationType(

                                WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY
                            )
                            .addParameter("gateway", gateway)
                            .addParameter("gatewayMerchantId", gatewayMerchantId)
                            .build()


                } else {
                    payload = null
                }
                    }
                }
            } catch (ex: Exception) {
                payload = null
            }
        }
        return payload
    }

    private fun getWorldPayPayload(cartId: String, orderIdentifier: String): PaymentMethodTokenizationParameters? {

        val ctx = VenueWalletManager.paymentConfig

        var payload: PaymentMethodTokenizationParameters? = null
        if(ctx!=null) {
            val walletConfig = EcommerceWalletUtility.getWalletConfig(ctx)


            try {
                val config =
                    Gson().fromJson(walletConfig, ClientCredentials::class.java)
                if (config != null) {

                    if (config.worldPayConfig != null) {
                        // Only the first entry is read; all three of its fields must be non-null
                        // to build a payload.
                        val gateway = config.worldPayConfig[0].gateway
                        val merchantPayPageId = config.worldPayConfig[0].merchantPayPageId
                val merchantReportGroup = config.worldPayConfig[0].merchantReportGroup

                if (gateway != null && merchantPayPageId != null && merchantReportGroup != null) {
                    // Keys after "gateway" are prefixed with the gateway value: for gateway "g"
                    // the order id goes under "g:merchantOrderId". The cart id becomes the order
                    // id and the order identifier becomes the transaction id.
                    payload =
                        PaymentMethodTokenizationParameters.newBuilder()
                            .setPaymentMethodTokenizationType(
                                WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY
                            )
                            .addParameter("gateway", gateway)
                            .addParameter("$gateway:merchantPayPageId", merchantPayPageId)
                            .addParameter("$gateway:merchantOrderId", cartId)
                            .addParameter("$gateway:merchantTransactionId", orderIdentifier)
                            .addParameter("$gateway:merchantReportGroup", merchantReportGroup)
                            .build()
                } else {
                    payload = null
                }
                    }
                }
            } catch (ex: Exception) {
                payload = null
            }
        }

        return payload
    }
}
