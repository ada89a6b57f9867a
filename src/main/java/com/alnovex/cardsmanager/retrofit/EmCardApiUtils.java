/*
 * Builds Retrofit service proxies for the cards domain, using a Gson client for typed replies or a
 * scalars client for raw strings.
 */
package com.alnovex.cardsmanager.retrofit;

import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzModuleType;

public class EmCardApiUtils {

    /**
     * Resolved once per instance, with the trailing slash Retrofit requires on a base URL used
     * with relative endpoint paths.
     */
    private final String baseUrl = EndPoints.getDomainFor(VzModuleType.CARDS) + "/";

    public EmCardApiUtils() {
    }

    public EmCardApiServices getAPIService() {
        return EmCardClient.getClient(baseUrl).create(EmCardApiServices.class);
    }

    public EmCardApiServices getStringAPIService() {
        return EmCardClient.getStringClient(baseUrl).create(EmCardApiServices.class);
    }
}
