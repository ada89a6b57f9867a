/*
 * Builds the XML request body for Authorize.Net payment-profile calls from a map of named values.
 * Only postType "add" produces a createCustomerPaymentProfileRequest, which carries merchant
 * credentials, the profile id, billing address, card data and the validation mode from resources.
 * Map values pass through escapeXml before they are placed in element text. The singleton accessor
 * stores the last context given, but getPostData is static and takes its own context.
 */
package com.alnovex.venuewallet.authorizedotnet.utils;

import android.content.Context;

import com.alnovex.venuewallet.R;

import java.util.HashMap;

public class AuthorizeDotNetUtility {

    private static AuthorizeDotNetUtility sInstance;

    /**
     * Replaced on every getInstance call, so it holds the most recent context passed in.
     */
    private static Context context;

    public static AuthorizeDotNetUtility getInstance(Context activity) {
        context = activity;
        if (sInstance == null) {
            sInstance = new AuthorizeDotNetUtility();
        }
        return sInstance;
    }

    /**
     * params must hold a String under postType. A missing key gives a NullPointerException at
     * equalsIgnoreCase, and a non-String value gives a ClassCastException.
     */
    public static String getPostData(Context context, HashMap<String, Object> params) {
        // Any postType other than add returns only this declaration, with no request element.
        String requestXML = "<?xml version='1.0' encoding='utf-8'?>";
        String postType = (String) params.get("postType");
        String customerProfileId = escapeXml(params.get("customerProfileId"));
        String authentication = "<merchantAuthentication><name>" + escapeXml(params.get("merchantAuthenticationName")) + "</name><transactionKey>" + escapeXml(params.get("transactionKey")) + "</transactionKey></merchantAuthentication>";
        if (postType.equalsIgnoreCase("add")) {
            // The map key expiryDate fills expirationDate. For example, a firstName of A&B is sent
            // as A&amp;B. The validation mode comes from a string resource and is inserted without
            // escaping.
            requestXML = "<?xml version='1.0' encoding='utf-8'?><createCustomerPaymentProfileRequest xmlns='AnetApi/xml/v1/schema/AnetApiSchema.xsd'>" + authentication + " <customerProfileId>" + customerProfileId + "</customerProfileId>   " +
                    "<paymentProfile><billTo><firstName>" + escapeXml(params.get("firstName")) + "</firstName><lastName>" + escapeXml(params.get("lastName")) + "</lastName><address>" + escapeXml(params.get("address")) + "</address><city>" + escapeXml(params.get("city")) + "</city><state>" + escapeXml(params.get("state")) + "</state><zip>" + escapeXml(params.get("zip")) + "</zip></billTo>" +
                    "<payment><creditCard><cardNumber>" + escapeXml(params.get("cardNumber")) + "</cardNumber><expirationDate>" + escapeXml(params.get("expiryDate")) + "</expirationDate><cardCode>" + escapeXml(params.get("cardCode")) + "</cardCode></creditCard></payment></paymentProfile><validationMode>" + context.getResources().getString(R.string.merchant_validation_mode) + "</validationMode></createCustomerPaymentProfileRequest>";
        }
        return requestXML;
    }

    // Escapes a value for use as XML element text; null becomes "null" as in plain concatenation
    private static String escapeXml(Object value) {
        // Ampersand is replaced first so entities added later are not escaped twice; "a<b" becomes
        // "a&lt;b".
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

}
