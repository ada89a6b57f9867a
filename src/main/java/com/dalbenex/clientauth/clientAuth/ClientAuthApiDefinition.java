package com.dalbenex.clientauth.clientAuth;

import com.dalbenex.clientauth.models.request.ClientCredentials;
import com.dalbenex.clientauth.models.request.LoginBody;
import com.dalbenex.clientauth.models.response.AccessTokenData;
import com.dalbenex.clientauth.models.response.ClientChallengeResponse;
import com.dalbenex.clientauth.models.response.ClientTokenData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ClientAuthApiDefinition {

    /**
     * Every endpoint carries its credential in this one custom header rather than Authorization.
     */
    String X_FRG_CT = "X-FRG-CT";

    /**
     * Leading slash makes these paths absolute, so any path in the base URL passed to Retrofit is
     * replaced.
     */
    String PREFIX = "/client/v1/";

    /**
     * Must match the {client-id} placeholder in the paths below, or Retrofit rejects the method at
     * creation.
     */
    String CLIENT_ID = "client-id";

    /**
     * Gets the initial challenge from the server.
     *
     * @param appId The application ID.
     * @param initialKeyChallengeHeader Usually the client public key in Base64 encoding.
     * @return the client challenge response object
     */
    @POST(PREFIX + "app/{app-id}/client-id")
    Call<ClientChallengeResponse> clientChallenge(
            @Path("app-id") String appId,
            @Header(X_FRG_CT) String initialKeyChallengeHeader);

    /**
     * Completes the verification of the client by computing the response to the challenge string
     * given to it in the verification and returns a client token from the server.
     *
     * @param clientId The client ID.
     * @param authHeader The response to the client challenge in Basic Auth header.
     * @return the client token data, which has the client token and validation key
     */
    @POST(PREFIX + "account/{client-id}")
    Call<ClientTokenData> clientVerification(
            @Path(CLIENT_ID) String clientId,
            @Header(X_FRG_CT) String authHeader,
            @Body ClientCredentials clientCredentials);

    /**
     * Returns the user tokens and user data for identifying the token.
     *
     * @param clientId The client ID.
     * @param clientToken The client token.
     * @param body The login body.
     * @return the access token data
     */
    @POST(PREFIX + "account/{client-id}/login")
    Call<AccessTokenData> clientAuthLogin(
            @Path(CLIENT_ID) String clientId,
            @Header(X_FRG_CT) String clientToken,
            @Body LoginBody body);

}
