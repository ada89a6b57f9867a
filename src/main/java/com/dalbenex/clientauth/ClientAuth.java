package com.dalbenex.clientauth;

import com.dalbenex.clientauth.clientAuth.ClientAuthStateChanger;
import com.dalbenex.clientauth.exceptions.ClientAuthException;
import com.dalbenex.clientauth.models.ClientInformation;
import com.dalbenex.clientauth.models.response.AccessTokenData;
import com.dalbenex.clientauth.srpClient.Params;

import java.util.Map;

/**
 * Main client for client auth framework
 */
public class ClientAuth {

    /**
     * Scope sent with every access token request made by this client; callers cannot choose
     * another.
     */
    private static final String SCOPE = "shop";

    private final String applicationSecret;
    private final Params params;
    private final ClientAuthStateChanger clientAuthStateChanger;
    private final ClientAuthCallback clientAuthCallback;
    /**
     * Null until a token is supplied or fetched; retrieveClientToken treats null as "fetch a new
     * one through SRP".
     */
    private ClientInformation clientToken;
    /**
     * Holds only the result of the latest forceAccessTokenRefresh; it is never read back to skip a
     * refresh.
     */
    private AccessTokenData accessToken;

    /**
     * Public constructor for client auth.
     *
     * @param host              The api host.
     * @param appId             The appId.
     * @param appKey            The app key.
     * @param applicationSecret The application secret.
     * @param clientToken       The most recent client token. If it is unknown, null can be provided.
     * @param clientId          The most recent client Id. If it is unknown, null can be provided.
     * @param clientAuthCallback The callback responsible for handling client auth callbacks.
     */
    public ClientAuth(
            String host,
            String appId,
            String appKey,
            String applicationSecret,
            String clientToken,
            String clientId,
            ClientAuthCallback clientAuthCallback) {
        this.applicationSecret = applicationSecret;
        this.clientAuthCallback = clientAuthCallback;
        // Both values are needed to log in, so a token without its id (or the reverse) is dropped
        // and a fresh one is fetched later.
        if (clientToken != null && clientId != null) {
            this.clientToken = new ClientInformation(clientToken, clientId);
        } else {
            this.clientToken = null;
        }
        // Every client uses the fixed RFC 5114 section 2.3 group; the server must use the same
        // group or SRP verification fails.
        this.params = Params.newRFC5114Section2pt3SRPParams();
        this.clientAuthStateChanger = new ClientAuthStateChanger(host, appId, appKey);
    }

    /**
     * Public constructor for client auth.
     *
     * @param host              The api host.
     * @param appId             The appId.
     * @param appKey            The app key.
     * @param applicationSecret The application secret.
     * @param clientAuthCallback The callback responsible for handling client auth callbacks.
     */
    public ClientAuth(
            String host,
            String appId,
            String appKey,
            String applicationSecret,
            ClientAuthCallback clientAuthCallback) {
        this(host, appId, appKey, applicationSecret, null, null, clientAuthCallback);
    }

    /**
     * Set the value of the latest client token.
     *
     * @param clientToken The client token.
     * @param clientId The client Id.
     */
    public void setClientToken(String clientToken, String clientId) {
        // Replaces any cached token with no null check; passing nulls here stores an object
        // holding nulls rather than forcing a new fetch.
        this.clientToken = new ClientInformation(clientToken, clientId);
    }

    /**
     * Add headers to be added to each request made by the client auth service
     *
     * @param headersToAdd the map of headers to be added
     */
    public void addHeaders(Map<String, String> headersToAdd) {
        clientAuthStateChanger.updateHeaders(headersToAdd);
    }

    /**
     * Warning: force a refresh of the access tokens.
     *
     * @return the new access token data
     */
    public AccessTokenData forceAccessTokenRefresh() {
        // May run the full SRP exchange first when no client token is cached, so this call can
        // make three requests in a row.
        ClientInformation clientInformation = retrieveClientToken();

        // The cached token is kept even if this login fails with a 401, so a rejected token is
        // reused on the next call.
        accessToken = clientAuthStateChanger.clientTokenToAccessToken(
                clientInformation.getClientToken(), SCOPE, clientInformation.getClientId());
        return accessToken;
    }

    /**
     * Retrieve the client token, if not already retrieved.
     *
     * @return clientToken
     */
    private ClientInformation retrieveClientToken() {
        // Not synchronized; two threads arriving with no token can each run the SRP exchange and
        // each trigger the callback.
        if (clientToken == null) {
            clientToken = clientAuthStateChanger.applicationToClientToken(params, applicationSecret);
            // Called only for tokens fetched here, not for ones passed in through the constructor
            // or setClientToken, so the caller can persist them.
            clientAuthCallback.onNewClientToken(clientToken.getClientToken(), clientToken.getClientId());
        }
        return clientToken;
    }

    public static class AccessTokenRetrieveException extends ClientAuthException {

        public AccessTokenRetrieveException() {
        }

        public AccessTokenRetrieveException(String message) {
            super(message);
        }

        public AccessTokenRetrieveException(String message, Throwable cause) {
            super(message, cause);
        }

        public AccessTokenRetrieveException(Throwable cause) {
            super(cause);
        }

    }

    public interface ClientAuthCallback {

        /**
         * Callback to be called when a new client token is retrieved.
         *
         * @param clientToken The client token.
         * @param clientId The client Id.
         */
        void onNewClientToken(String clientToken, String clientId);
    }

}
