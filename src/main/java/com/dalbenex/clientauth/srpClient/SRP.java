/*
 * Provides entry points for both sides of SRP. newClient picks a random secret a, computes A = g^a
 * mod N and the identity/password hash, and wraps them in an SrpClient. processClientChallenge
 * plays the server. From a Base64 verifier and client challenge it computes B, the key material S,
 * K = H(S), M1 = H(A, B, S) and M2 = H(A, M1, K), and returns them Base64 encoded. SrpClient
 * hashes the same formulas, so both sides reach equal values when the password matches.
 */
package com.dalbenex.clientauth.srpClient;

import java.math.BigInteger;

/*
 * convenience methods
 */
public class SRP {

    public static SrpClient newClient(Params params, String id, String password) {
        BigInteger a = Common.generateSecret(); // needs to be random, upper limit based on key size
        byte[] idPasswordHash = Registration.hashIdentityAndPassword(params, id, password);
        // Padding and then reading back as unsigned leaves A's value unchanged, and getChallenge
        // later sends it without leading zeros.
        BigInteger challenge = Common.bigIntegerFromBytes(Common.expAndPad(params, a));
        return new SrpClient(params, a, challenge, idPasswordHash);
    }

    /*
     * This is a server side role.
     *
     * Computes the server challenge, the session key, the response expected from the client
     * and the response for the client.
     */
    public static ServerResults processClientChallenge(Params params,
                                                       String verifier,
                                                       String clientChallenge) {

        BigInteger b = Common.generateSecret();// needs to be random, upper limit based on key size

        // v is read as an unsigned integer. B = (g^b + k*v) mod N below is padded to the group
        // size before it is hashed and sent.
        BigInteger v = Common.bigIntegerFromBytes(params.getBase64Converter().decode(verifier));
        // B = kv + g^b % N
        byte[] serverChallenge =
                Common.pad(                                               // B =
                        Common.exp(params, b)                           // g^b %
                                .add(Common.multiplier(params).         // + multiplier (k) *
                                        multiply(v))                    // verifer (v)
                                .mod(params.getPrime()), params);          // % N

        BigInteger B = Common.bigIntegerFromBytes(serverChallenge);
        byte[] A = params.getBase64Converter().decode(clientChallenge);
        BigInteger AB = Common.bigIntegerFromBytes(A);
        // An A that is a multiple of N is rejected, because A*v^u would then be 0 mod N and S
        // would be zero whatever the verifier is.
        if (AB.mod(params.getPrime()).signum() == 0) {
            throw new SRPException("invalid client challenge; A % N must not be zero");
        }

        // S = (Av^u)^b % N
        byte[] keyMaterial =
            Common.pad(                                                  // S =
                v.modPow(Common.hashChallenges(params, AB, B),  // (v^u % N)
                    params.getPrime())
                    .multiply(AB)                                      // * A
                    .modPow(b, params.getPrime()).                         // ^ b % N
                    mod(params.getPrime()), params);
        // K = H(S)    (session key)
        byte[] K = Common.hashSessionKey(params, keyMaterial);
        // M1 hashes A as the client sent it, the padded B and S, and a client holding the right
        // password should send back this same value.
        byte[] M1 = Common.hashResponse(params, A, serverChallenge, keyMaterial);
        // M2 chains M1 with K. It is the server's proof for the client and is stored as
        // serverResponse.
        byte[] M2 = Common.hashResponse(params, A, M1, K);

        String serverChallengeEncoded = params.getBase64Converter().encodeToString(serverChallenge);
        String serverSessionKeyEncoded = params.getBase64Converter().encodeToString(K);
        String clientResponseGivenEncoded = params.getBase64Converter().encodeToString(M1);
        String expectingClientResponse = params.getBase64Converter().encodeToString(M2); // what we give them

        // The argument order is B, K, M1 as clientResponse, then M2 as serverResponse.
        return new ServerResults(
                serverChallengeEncoded,
                serverSessionKeyEncoded,
                clientResponseGivenEncoded,
                expectingClientResponse);
    }


    /**
     * Immutable Base64 results of one server-side run. Compare getClientResponse with what the
     * client sends, and send getServerResponse back.
     */
    public static class ServerResults {

        private final String serverChallenge;
        private final String sessionKey;
        private final String clientResponse;
        private final String serverResponse;

        ServerResults(String serverChallenge, String sessionKey, String clientResponse, String serverResponse) {
            this.serverChallenge = serverChallenge;
            this.sessionKey = sessionKey;
            this.clientResponse = clientResponse;
            this.serverResponse = serverResponse;
        }

        public String getServerChallenge() {
            return serverChallenge;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public String getClientResponse() {
            return clientResponse;
        }

        public String getServerResponse() {
            return serverResponse;
        }
    }

}
