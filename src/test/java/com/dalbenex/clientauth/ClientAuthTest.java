/*
 * Runs ClientAuth against a local DalbenexAuthServer that is started fresh and stopped for each
 * test, and checks both the requests it sends and the client credentials it is issued. Each
 * ClientAuth gets a callback that records every clientToken and clientId pair. From that record
 * the test counts how many clients were issued and builds the paths and headers it expects.
 */
package com.dalbenex.clientauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalbenex.clientauth.exceptions.ClientAuthUnsuccessfulResponseException;
import com.dalbenex.clientauth.models.response.AccessTokenData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.sdks.DalbenexAuthServer;

/** ClientAuth's SRP login and token refresh against the local auth server. */
@RunWith(RobolectricTestRunner.class)
public class ClientAuthTest {

    private DalbenexAuthServer server;
    /**
     * Each entry is {clientToken, clientId} as passed to the callback; the list size shows how
     * often a client was issued.
     */
    private final List<String[]> issued = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new DalbenexAuthServer().start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ClientAuth clientAuth(String secret) {
        return new ClientAuth(server.getBaseUrl(), server.getAppId(), server.getAppKey(), secret,
                (clientToken, clientId) -> issued.add(new String[]{clientToken, clientId}));
    }

    @Test
    public void srpLoginThenRefreshReusesClientToken() {
        ClientAuth clientAuth = clientAuth(server.getAppSecret());

        // The first refresh performs the whole login and has to issue exactly one client.
        AccessTokenData first = clientAuth.forceAccessTokenRefresh();
        assertNotNull(first.getAccessToken());
        assertEquals("Bearer", first.getTokenType());
        assertEquals(1, issued.size());

        // A second refresh yields a different access token without issuing another client, so the
        // stored client token is reused.
        AccessTokenData refreshed = clientAuth.forceAccessTokenRefresh();
        assertNotEquals(first.getAccessToken(), refreshed.getAccessToken());
        assertEquals(1, issued.size());

        List<DalbenexAuthServer.Received> received = server.getReceived();
        // There are four requests in all. The first asks for a client id with Basic credentials.
        // The last logs in on the issued client id, with the issued client token as its Bearer
        // credential.
        assertEquals(4, received.size());
        assertEquals("/client/v1/app/" + server.getAppId() + "/client-id", received.get(0).path);
        assertTrue(received.get(0).credentialHeader.startsWith("Basic "));
        assertEquals("/client/v1/account/" + issued.get(0)[1] + "/login", received.get(3).path);
        assertEquals("Bearer " + issued.get(0)[0], received.get(3).credentialHeader);
    }

    @Test
    public void wrongSecretIsRejectedAtVerification() {
        try {
            // A secret other than the server's app secret fails with status 401 before any client
            // is issued, so the callback never runs.
            clientAuth("d3Xtpuzee9NvnrO7").forceAccessTokenRefresh();
            fail();
        } catch (ClientAuthUnsuccessfulResponseException e) {
            assertEquals(401, e.getErrorCode());
        }
        assertTrue(issued.isEmpty());
    }

    @Test
    public void revokedClientTokenGivesAccessTokenRetrieveException() {
        ClientAuth clientAuth = clientAuth(server.getAppSecret());
        clientAuth.forceAccessTokenRefresh();
        // After the issued client id is revoked on the server, the next refresh fails with
        // AccessTokenRetrieveException rather than an unsuccessful-response exception.
        server.revokeClient(issued.get(0)[1]);
        try {
            clientAuth.forceAccessTokenRefresh();
            fail();
        } catch (ClientAuth.AccessTokenRetrieveException expected) {
            // the stored token is no longer accepted
        }
    }
}
