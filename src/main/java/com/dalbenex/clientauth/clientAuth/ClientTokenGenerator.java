package com.dalbenex.clientauth.clientAuth;

import com.dalbenex.clientauth.exceptions.ClientAuthDataException;
import com.dalbenex.clientauth.models.ClientInformation;
import com.dalbenex.clientauth.models.request.ClientCredentials;
import com.dalbenex.clientauth.models.response.ClientChallengeResponse;
import com.dalbenex.clientauth.models.response.ClientTokenData;
import com.dalbenex.clientauth.srpClient.FanBase64;
import com.dalbenex.clientauth.srpClient.Params;
import com.dalbenex.clientauth.srpClient.SRP;
import com.dalbenex.clientauth.srpClient.SrpClient;

/**
 * Runs the two-step SRP exchange that turns an app key and secret into a client token.
 */
class ClientTokenGenerator {

    /**
     * Header payload is "appKey:value" before Base64, mirroring Basic auth's user:password form.
     */
    private static final String KEY_CHALLENGE_FORMAT = "%s:%s";
    private static final String BASIC_HEADER_FORMAT = "Basic %s";

    private final Params params;
    private final String appKey;
    private final ClientAuthApiDefinition apiDefinition;
    private final String appId;

    ClientTokenGenerator(Params params, String appKey, ClientAuthApiDefinition apiDefinition, String appId) {
        this.params = params;
        this.appKey = appKey;
        this.apiDefinition = apiDefinition;
        this.appId = appId;
    }

    /**
     * The application receives a client token using the appKey and appSecret provided
     * to it. The appKey and appSecret serve together as two different identification
     * points for the application.
     *
     * @param appSecret the application's secret
     * @return The client information which includes the client token
     */
    ClientInformation applicationToClientToken(String appSecret) {
        // One SRP client must serve both steps; its private state from the challenge is needed to
        // answer the server.
        SrpClient srpClient = createNewSrpClient(appSecret);
        String initialChallengeHeader = getInitialChallengeHeader(srpClient);
        ClientChallengeResponse challengeResponse =
                ApiCallHandler.getDataFromApi(apiDefinition.clientChallenge(appId, initialChallengeHeader));

        return handleInitialResponse(challengeResponse, srpClient);
    }

    /**
     * Creates the first part of the SRP process and converts it into a Base64 String.
     *
     * @param srpClient the srpClient to create the challenge header from.
     * @return the Basic auth header.
     */
    private String getInitialChallengeHeader(SrpClient srpClient) {
        String base64Challenge = srpClient.getChallenge();

        return getKeyChallengeHeaderBase64EncodedHeader(params.getBase64Converter(), base64Challenge);
    }

    /**
     * Creates a new SRP client -- for use initiating the SRP process.
     *
     * @return a new SRP Client.
     */
    private SrpClient createNewSrpClient(String appSecret) {
        // The SRP identity is the Base64 form of the app key, not the raw key; the server must use
        // the same form.
        String base64AppKey = params.getBase64Converter().encodeToString(appKey);

        return SRP.newClient(params, base64AppKey, appSecret);
    }

    /**
     * This takes the initial response from the server and parses the response to compute
     * the client challenge response to send back to the server. It then receives the
     * client token from the server.
     *
     * @param clientChallengeResponse the server's challenge response.
     * @param srpClient the srpClient created for this exchange.
     *
     * @return the client information, which includes the new client token
     *
     * @throws ClientAuthDataException if the server's response is not valid.
     */
    private ClientInformation handleInitialResponse(
            ClientChallengeResponse clientChallengeResponse,
            SrpClient srpClient) {
        // Taken from the challenge response; the verification and later login calls are addressed
        // to this id.
        String clientId = clientChallengeResponse.getClientId();

        SrpClient.ClientResults clientResults =
                srpClient.processServerChallenge(
                        clientChallengeResponse.getSalt(),
                        clientChallengeResponse.getChallenge());

        String base64Response = clientResults.getResponseForServer();
        String keyChallengeHeaderBase64EncodedHeader =
                getKeyChallengeHeaderBase64EncodedHeader(params.getBase64Converter(), base64Response);

        // ClientCredentials is sent empty; all proof travels in the header.
        ClientTokenData clientTokenData = ApiCallHandler.getDataFromApi(apiDefinition.clientVerification(
                clientId,
                keyChallengeHeaderBase64EncodedHeader,
                new ClientCredentials()));

        // Checks the server also knows the verifier; a mismatch rejects the token even though the
        // request succeeded.
        if (!clientResults.getExpectedResponseFromServer().equals(clientTokenData.getValidationKey())) {
            throw new ClientAuthDataException("Invalid server response");
        }
        return new ClientInformation(clientTokenData.getClientToken(), clientId);
    }

    private String getKeyChallengeHeaderBase64EncodedHeader(FanBase64 base64, String value) {
        String query =
                base64.encodeToString(String.format(KEY_CHALLENGE_FORMAT, appKey, value));
        // Produces "Basic <base64(appKey:value)>", sent in X-FRG-CT rather than Authorization.
        return String.format(BASIC_HEADER_FORMAT, query);
    }
}
