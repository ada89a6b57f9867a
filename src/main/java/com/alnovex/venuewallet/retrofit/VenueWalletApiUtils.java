/*
 * Builds Retrofit API services, each pairing one static base URL with one client class: plain,
 * long-timeout, proxy or string. The constructor reads the SDK variant and region resources and
 * rewrites most of those shared static URLs from EndPoints, so every later static getter call,
 * from any caller, sees the new values. Static getters called before any instance is constructed
 * fall back to the built-in stage defaults. GEOCODER_URL is never rewritten.
 */
package com.alnovex.venuewallet.retrofit;

import android.content.Context;

import com.alnovex.venuewallet.R;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class VenueWalletApiUtils {
    /**
     * Kept after construction, though only the constructor reads it, for resource lookups.
     */
    Context context;
    //STAGE API
    private static String BASE_URL = "https://commerce-api.example/stage/api/v1/";
    private static String EVENTS_BASE_URL = "http://ticketmaster-stg.wallet.example:8080/";

    /**
     * Commerce domain root without the API path; shared by getAPIStringService, getBaseUrl and
     * getStringBaseUrl.
     */
    private static String PAY_URL = "https://commerce-api.example/";
    /**
     * Proxy root; the constructor picks path segment 21 or 16 depending on the variant.
     */
    private static String PROXY_URL = "http://proxyservice-stg.wallet.example/21/api-v2/";
    /**
     * Changed only by the variant switch, so variants outside stage, prod and dev keep this value.
     */
    private static String FREEDOMPAY_URL = "https://cwallet.uat.freedompay.com/TokenService/";
    private static String CHECKOUT_PAY_URL = "http://pwa-uat-1.wallet.example:8080/";
    private static String TRANSACTIONSETUP_URL = "https://certtransaction.elementexpress.com";
    private static String TICKET_PAY_URL = "https://tm-ticketpurchase-stg.wallet.example/";
    private static String GEOCODER_URL = "https://maps.googleapis.com/";


    /**
     * Must run before the static getters are relied on, because it is what replaces their default
     * URLs.
     */
    public VenueWalletApiUtils(Context ctx) {

         context = ctx;
            // Read again by the if-chain below. A variant matching no case, such as "uat", leaves
            // the token and transaction-setup URLs at their previous values.
            String variant = context.getResources().getString(R.string.vz_sdk_variant);
        switch (variant) {
            case "stage":
                FREEDOMPAY_URL = "https://cwallet.uat.freedompay.com/TokenService/";
                CHECKOUT_PAY_URL = "http://pwa-uat-1.wallet.example:8080/";
                TRANSACTIONSETUP_URL = "https://certtransaction.elementexpress.com";
                break;
            case "prod":
                FREEDOMPAY_URL = "https://cwallet.freedompay.com/TokenService/";
                CHECKOUT_PAY_URL = "http://pwa-uat-1.wallet.example:8080/";
                TRANSACTIONSETUP_URL = "https://transaction.elementexpress.com";
                break;
            case "dev":
                FREEDOMPAY_URL = "https://cwallet.uat.freedompay.com/TokenService/";
                CHECKOUT_PAY_URL = "http://pwa-uat-1.wallet.example:8080/";
                TRANSACTIONSETUP_URL = "https://certtransaction.elementexpress.com";
                break;
        }

        // Regions other than us-east add an environment path segment to the commerce domain
        if (context.getResources().getString(R.string.vz_sdk_variant).equals("stage")) {
            // Empty for us-east, so that region gets no environment segment.
            String mEnvironment = "";
            if (!context.getString(R.string.vz_region_code).equalsIgnoreCase("us-east")) {
                mEnvironment = "/stage";
            }
            // Example: a region other than us-east gives domain + "/stage/api/v1/", while us-east
            // gives domain + "/api/v1/".
            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + mEnvironment+
                    "/api/v1/";

            PAY_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) +mEnvironment+ "/";
            PROXY_URL = EndPoints.getDomainFor(VzModuleType.PROXY) + "/21/api-v2/";
        } else if (context.getResources().getString(R.string.vz_sdk_variant).equals("uat")) {
            String mEnvironment = "";
            if (!context.getString(R.string.vz_region_code).equalsIgnoreCase("us-east")) {
                mEnvironment = "/qa";
            }
            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + mEnvironment + "/api/v1/";
            PAY_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) +mEnvironment+ "/";
            PROXY_URL = EndPoints.getDomainFor(VzModuleType.PROXY) + "/21/api-v2/";
        } else if (context.getResources().getString(R.string.vz_sdk_variant).equals("dev")) {
            String mEnvironment = "";
            if (!context.getString(R.string.vz_region_code).equalsIgnoreCase("us-east")) {
                mEnvironment = "/qa";
            }
            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + mEnvironment + "/api/v1/";
            PAY_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) +mEnvironment+ "/";
            PROXY_URL = EndPoints.getDomainFor(VzModuleType.PROXY) + "/21/api-v2/";
        } else {
            String mEnvironment = "";
            if (!context.getString(R.string.vz_region_code).equalsIgnoreCase("us-east")) {
                mEnvironment = "/prod";
            }
            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) +mEnvironment+ "/api/v1/";
            PAY_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) +mEnvironment+ "/";
            // Only this branch uses proxy path 16; the stage, uat and dev branches use 21.
            PROXY_URL = EndPoints.getDomainFor(VzModuleType.PROXY) + "/16/api-v2/";
        }
        // These three URLs come from EndPoints whatever the variant and region.
        EVENTS_BASE_URL = EndPoints.getDomainFor(VzModuleType.TIM) + "/";

        TICKET_PAY_URL = EndPoints.getDomainFor(VzModuleType.TM_PURCHASE) + "/";

        CHECKOUT_PAY_URL = EndPoints.getDomainFor(VzModuleType.PWA);

    }

    /**
     * Builds the service on each call from the current BASE_URL, so a later constructor run
     * changes what new calls target.
     */
    public static VenueWalletApiServices getAPIService() {
        return VenueWalletClient.getClient(BASE_URL).create(VenueWalletApiServices.class);
    }
    /**
     * Same BASE_URL as getAPIService, but built through VenueWalletLongTimeoutClient.
     */
    public static VenueWalletApiServices getAPITicketService() {
        return VenueWalletLongTimeoutClient.getClient(BASE_URL).create(VenueWalletApiServices.class);
    }

    /**
     * Same client class and URL as getStringBaseUrl.
     */
    public static VenueWalletApiServices getAPIStringService() {
        return VenueWalletLongTimeoutClient.getClient(PAY_URL).create(VenueWalletApiServices.class);
    }

    /**
     * Targets the transaction-setup host, which only the variant switch sets.
     */
    public static VenueWalletApiServices getTransactionSetupUrl() {
        return VenueWalletLongTimeoutClient.getClient(TRANSACTIONSETUP_URL).create(VenueWalletApiServices.class);
    }

    /**
     * Proxy client over PROXY_URL; getProxyStringUrl uses the same URL with the proxy string
     * client.
     */
    public static VenueWalletApiServices getProxyUrl() {
        return VenueProxyClient.getClient(PROXY_URL).create(VenueWalletApiServices.class);
    }

    public static VenueWalletApiServices getProxyStringUrl() {
        return VenueProxyClient.getStringClient(PROXY_URL).create(VenueWalletApiServices.class);
    }

    /**
     * Despite its name, uses PAY_URL, not BASE_URL.
     */
    public static VenueWalletApiServices getBaseUrl() {
        return VenueWalletClient.getClient(PAY_URL).create(VenueWalletApiServices.class);
    }

    /**
     * Only getter using CHECKOUT_PAY_URL, which the constructor sets straight from the PWA domain.
     */
    public static VenueWalletApiServices getBaseStringUrl() {
        return VenueWalletClient.getStringClient(CHECKOUT_PAY_URL).create(VenueWalletApiServices.class);
    }

    public static VenueWalletApiServices getStringBaseUrl() {
        return VenueWalletLongTimeoutClient.getClient(PAY_URL).create(VenueWalletApiServices.class);
    }

    public static VenueWalletApiServices getEventsUrl() {
        return VenueWalletClient.getClient(EVENTS_BASE_URL).create(VenueWalletApiServices.class);
    }
    /**
     * The geocoder URL is fixed, unaffected by variant or region.
     */
    public static VenueWalletApiServices getGeocoderUrl() {
        return VenueWalletLongTimeoutClient.getClient(GEOCODER_URL).create(VenueWalletApiServices.class);
    }

    public static VenueWalletApiServices getFreedomPayUrl() {
        return VenueWalletLongTimeoutClient.getClient(FREEDOMPAY_URL).create(VenueWalletApiServices.class);
    }
    /**
     * Instance method, unlike the rest, so callers already hold an instance whose constructor set
     * TICKET_PAY_URL.
     */
    public VenueWalletApiServices getTicketAuthService() {
        return VenueWalletLongTimeoutClient.getClient(TICKET_PAY_URL).create(VenueWalletApiServices.class);
    }
}
