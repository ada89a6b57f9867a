package com.dalbenex.clientauth.clientAuth;

import com.dalbenex.clientauth.ClientAuth;
import com.dalbenex.clientauth.exceptions.ClientAuthUnsuccessfulResponseException;
import com.dalbenex.clientauth.models.ClientInformation;
import com.dalbenex.clientauth.models.request.LoginBody;
import com.dalbenex.clientauth.models.response.AccessTokenData;
import com.dalbenex.clientauth.srpClient.Params;

import java.util.Map;

import retrofit2.Call;

/**
 * Handles Client Auth api calls.
 */
public class ClientAuthStateChanger {

    /**
     * Standard OAuth JWT bearer grant, with the client token sent as the assertion.
     */
    private static final String GRANT_TYPE = "urn:ietf:params:oauth:grant-type:jwt-bearer";
    private static final String CT_HEADER_FORMAT = "Bearer %s";
    private final ClientAuthApiDefinition apiDefinition;
    /**
     * Only this status is mapped to AccessTokenRetrieveException; every other failure is rethrown
     * unchanged.
     */
    private static final int ERROR_401 = 401;
    private final ClientAuthDefinitionBuilder.HeaderUpdater headerUpdater;
    private final String appId;
    private final String appKey;

    public ClientAuthStateChanger(String host, String appId, String appKey) {
        this(new ClientAuthDefinitionBuilder(host, appId), appId, appKey);
    }

    /**
     * The API definition and header updater come from the same builder so header updates reach the
     * client actually used.
     */
    public ClientAuthStateChanger(ClientAuthDefinitionBuilder apiDefinitionBuilder, String appId, String appKey) {
        this(apiDefinitionBuilder.buildApiDefinition(), appId, appKey, apiDefinitionBuilder.getHeaderUpdater());
    }

    ClientAuthStateChanger(
            ClientAuthApiDefinition apiDefinition,
            String appId,
            String appKey,
            ClientAuthDefinitionBuilder.HeaderUpdater headerUpdater) {
        this.apiDefinition = apiDefinition;
        this.appId = appId;
        this.appKey = appKey;
        this.headerUpdater = headerUpdater;
    }

    /**
     * Add headers to be added to each request made by the client auth service
     *
     * @param headersToAdd the map of headers to be added
     */
    public void updateHeaders(Map<String, String> headersToAdd) {
        headerUpdater.setHeaders(headersToAdd);
    }

    /**
     * Convert an application key/secret pair into a client token.
     *
     * @param params The SRP parameters.
     * @param appSecret The app secret.
     * @return the client information, which includes the new client token
     */
    public ClientInformation applicationToClientToken(Params params, String appSecret) {
        // A new generator per call keeps each SRP exchange's client state separate.
        ClientTokenGenerator clientTokenRetriever =
                new ClientTokenGenerator(params, appKey, apiDefinition, appId);
        return clientTokenRetriever.applicationToClientToken(appSecret);
    }

    /**
     * Convert a client token into an access token.
     *
     * @param clientToken The client token.
     * @param scope The scope
     * @param clientId The client id
     * @return An access token
     */
    public AccessTokenData clientTokenToAccessToken(String clientToken, String scope, String clientId) {

        LoginBody body = new LoginBody();
        body.setGrantType(GRANT_TYPE);
        body.setScope(scope);
        body.setAssertion(clientToken);
        // The token is sent twice: as the assertion in the body and as a Bearer value in the
        // X-FRG-CT header.
        String authHeader = String.format(CT_HEADER_FORMAT, clientToken);

        Call<AccessTokenData> call = apiDefinition.clientAuthLogin(clientId, authHeader, body);

        try {
            return ApiCallHandler.getDataFromApi(call);
        } catch (ClientAuthUnsuccessfulResponseException e) {
            if (e.getErrorCode() == ERROR_401) {
                throw new ClientAuth.AccessTokenRetrieveException("Error retrieving access token");
            } else {
                throw e;
            }
        }
    }

}
