/*
 * Wraps a Google Pay PaymentsClient bound to an Activity and drives the two calls the app makes to
 * it. Construction runs a readiness check and passes its Boolean to the notifier. requestPayment
 * builds a card payment request and opens the payment sheet. The environment comes from a string
 * resource: "prod" selects production and every other value selects test. The readiness query uses
 * the JSON from baseConfigurationJson, while the payment request uses the builder API with
 * tokenization parameters from PaymentsUtil. The payment result is not read here; it comes back to
 * the Activity's result callback under LOAD_PAYMENT_DATA_REQUEST_CODE.
 */
package com.alnovex.venuewallet.external.googlepay

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.ShippingAddressRequirements
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.notifiers.GooglePayNotifier

class GPayMaster(var context: Activity, var notifier: GooglePayNotifier) {

    /**
     * Property initializers run before init, so the client exists when the readiness check fires;
     * getEnvironment can read context because the primary constructor has already set it.
     */
    var paymentsClient: PaymentsClient = Wallet.getPaymentsClient(
        context,  // Pass activity instead of application context.
        Wallet.WalletOptions.Builder().setEnvironment(getEnvironment()).build()
    )

    init {
        // Runs on every construction, including every getInstance call, so each new instance
        // triggers one more readiness query and notifier callback.
        isReadyToPayRequest()
    }

    fun isReadyToPayRequest() {
        val request = IsReadyToPayRequest.fromJson(baseConfigurationJson().toString())
        val task: Task<Boolean> = paymentsClient.isReadyToPay(request)
        // The callback runs asynchronously after the constructor returns. The notifier hears only
        // about non-null results; an ApiException is logged and the notifier is never called.
        task.addOnCompleteListener(object : OnCompleteListener<Boolean?> {
            override fun onComplete(task: Task<Boolean?>) {
                try {
                    val result = task.getResult(
                        ApiException::class.java
                    )
                    if (result != null) {
                        setGooglePayAvailable(result)
                    }
                } catch (exception: ApiException) {
                    Log.w("isReadyToPay failed", exception)
                }
            }
        })
    }

    private fun getEnvironment(): Int {
        // Only the exact value "prod" selects production; "stage" and any unknown value both fall
        // through to the test environment.
        return when (context.resources.getString(R.string.vz_sdk_variant)) {
            "prod" -> {
                WalletConstants.ENVIRONMENT_PRODUCTION
            }

            "stage" -> {
                WalletConstants.ENVIRONMENT_TEST
            }

            else -> {
                WalletConstants.ENVIRONMENT_TEST
            }
        }
    }

    private fun setGooglePayAvailable(googlePayReady: Boolean) {
        if (googlePayReady) {
            notifier.onGooglePayAvailableNotifier(true)
        } else {
            notifier.onGooglePayAvailableNotifier(false)
        }
    }

    @SuppressLint("RestrictedApi")
    fun requestPayment(paymentData: GPayPaymentData) {
        // The total is sent as the string form of payTotal, marked final and in USD.
        val price: String = paymentData.payTotal.toString()
        val shippingAddressRequirements = ShippingAddressRequirements.newBuilder()
            .addAllowedCountryCode("US")
            .build()
        val transactionInfo = TransactionInfo.newBuilder()
            .setCurrencyCode("USD")
            .setTotalPrice(price)
            .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
            .build()
        val cardRequirements  =  CardRequirements
            .newBuilder()
            // Card network ids as defined by WalletConstants
            .addAllowedCardNetworks(listOf(1, 2, 6, 3, 4, 5))
            .setBillingAddressRequired(true)
            .setBillingAddressFormat(WalletConstants.BILLING_ADDRESS_FORMAT_MIN)
            .build()
        // The provider resource string is parsed as an Int inside PaymentsUtil, so a non-numeric
        // value throws out of this method. A missing credential yields null parameters instead.
        val tokenizationParameters = PaymentsUtil.getPaymentTokenizationParams(
            context.resources.getString(R.string.emvwallet_payment_provider),
            paymentData.cartId,
            paymentData.orderIdentifier)

        // The payment sheet will require a US shipping address, a phone number, an email and a
        // minimal billing address before it returns data.
        var request = PaymentDataRequest.newBuilder()
            .addAllowedPaymentMethods(listOf(WalletConstants.PAYMENT_METHOD_CARD, WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD))
            .setCardRequirements(cardRequirements)
            .setTransactionInfo(transactionInfo)
            .setPaymentMethodTokenizationParameters(tokenizationParameters)
            .setShippingAddressRequired(true)
            .setPhoneNumberRequired(true)
            .setEmailRequired(true)
            .setShippingAddressRequirements(shippingAddressRequirements)
            .build()

        if (request != null) {
            // resolveTask shows the sheet and delivers the outcome to the Activity's result
            // callback, tagged with the request code below.
            AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), context, LOAD_PAYMENT_DATA_REQUEST_CODE)
        }
        else {
            Log.e("RequestPayment", "Can't fetch payment data request")
        }
    }

    /**
     * The factory builds a new instance on each call and caches nothing.
     */
    companion object Factory {
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
        fun getInstance(context: Activity, notifier: GooglePayNotifier) : GPayMaster {
            return GPayMaster(context,notifier)
        }
    }
    
}
