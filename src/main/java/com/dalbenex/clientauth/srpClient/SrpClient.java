/*
 * Runs the client side of SRP on the secret a, the challenge A and the identity/password hash that
 * SRP.newClient creates. processServerChallenge validates B, rebuilds x from the salt it receives,
 * and derives S, K and both proofs with the same hashes the server uses. All fields are final, so
 * repeated calls reuse the same A and a.
 */
package com.dalbenex.clientauth.srpClient;

import java.math.BigInteger;

/*
 * Client side of the SRP exchange.
 * getChallenge()
 *     the client challenge (A) to send to the server
 * processServerChallenge(salt, serverChallenge)
 *     returns ClientResults with
 *          getResponseForServer - send to the server
 *          getExpectedResponseFromServer - should match getServerResponse from server
 *          getSessionKey - known to client and server
 */
public class SrpClient {

    private final Params params;
    private final BigInteger secret;
    private final BigInteger challenge;
    private final byte[] idPassHash;

    SrpClient(Params params, BigInteger secret, BigInteger challenge, byte[] idPassHash) {
        this.params = params;
        this.secret = secret;
        this.challenge = challenge;
        this.idPassHash = idPassHash;
    }

    public String getChallenge() {
        return params.getBase64Converter().encodeToString(Common.bigIntegerToBytes(challenge));
    }

    public ClientResults processServerChallenge(String encodedSalt, String encodedServerChallenge) {

        FanBase64 base64 = params.getBase64Converter();
        byte[] serverChallenge = base64.decode(encodedServerChallenge);
        BigInteger B = Common.bigIntegerFromBytes(serverChallenge);

        // Decoding an empty string gives B = 0, so it fails this range check too.
        if ((B.compareTo(BigInteger.ZERO) <= 0) || (params.getPrime().compareTo(B) <= 0)) {
            throw new SRPException("invalid server challenge; must be in the range 1..N-1");
        }

        byte[] saltDecoded = base64.decode(encodedSalt);
        // x is rebuilt from the salt given here and the stored hash. In the S formula below, u =
        // H(A, B) is taken over unpadded bytes, and B - k*g^x may be negative, which modPow still
        // maps into 0..N-1.
        BigInteger x =
                Registration.computePrivateKey(params, saltDecoded, idPassHash);
        // S = (B - k * g^x) ^ (u * x + a) % N
        byte[] keyMaterial =
            Common.pad(
                B.subtract(Common.exp(params, x).multiply(Common.multiplier(params)))
                    .modPow(Common.hashChallenges(params, challenge, B).multiply(x).add(secret), params.getPrime())
                    .mod(params.getPrime()), params);

        byte[] K = Common.hashSessionKey(params, keyMaterial);
        // The minimal unsigned bytes of A match what getChallenge encodes, so both sides hash the
        // same A.
        byte[] A = Common.bigIntegerToBytes(challenge);
        byte[] M1 = Common.hashResponse(params, A, serverChallenge, keyMaterial);
        // Same chain as the server's M2: H(A, M1, K).
        byte[] expectingServerResponse = Common.hashResponse(params, A, M1, K);

        String M1ResponseForServerEncoded = base64.encodeToString(M1);
        String encodedExpectingServerResponse = base64.encodeToString(expectingServerResponse);
        String clientKnowledgeKey = base64.encodeToString(K);

        return new ClientResults(M1ResponseForServerEncoded, encodedExpectingServerResponse, clientKnowledgeKey);
    }

    /**
     * Immutable Base64 strings from a single processServerChallenge call.
     */
    public static class ClientResults {

        private final String responseForServer;
        private final String expectedResponseFromServer;
        private final String sessionKey;

        ClientResults(String responseForServer, String expectedResponseFromServer, String sessionKey) {
            this.responseForServer = responseForServer;
            this.expectedResponseFromServer = expectedResponseFromServer;
            this.sessionKey = sessionKey;
        }

        public String getResponseForServer() {
            return responseForServer;
        }

        public String getExpectedResponseFromServer() {
            return expectedResponseFromServer;
        }

        public String getSessionKey() {
            return sessionKey;
        }

    }

}
