/*
 * Holds the big-integer and hashing steps that the SRP client and server code share: generator
 * exponentiation mod N, zero-padding to the group size, the multiplier k, the scrambler u, the
 * session-key and proof hashes, and BigInteger/byte conversion. Each hash takes a new
 * MessageDigest from Params, so no digest state carries over between calls.
 */
package com.dalbenex.clientauth.srpClient;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/*
 * Shared SRP helper functions.
 */

class Common {

    static byte[] expAndPad(Params params, BigInteger exp) {
        BigInteger expResult = exp(params, exp);
        return pad(expResult, params);
    }

    static BigInteger exp(Params params, BigInteger exp) {
        return params.getGenerator().modPow(exp, params.getPrime());
    }

    /**
     * Left-pads with zeros to bits/8 bytes, so 2048 bits gives 256. A 255-byte value gets one
     * leading zero, and a value already 256 bytes or longer comes back unchanged.
     */
    static byte[] pad(BigInteger bigInt, Params srpParams) {
        byte[] ret = bigIntegerToBytes(bigInt);
        int length = ret.length;
        int padding = srpParams.getBits() / 8 - length;

        if (padding > 0) {
            byte[] padded = new byte[length + padding];
            System.arraycopy(ret, 0, padded, padding, length);
            ret = padded;
        }
        return ret;
    }

    /**
     * k = H(pad(N), pad(g)), recomputed on every call rather than cached.
     */
    static BigInteger multiplier(Params params) {
        MessageDigest hash = params.getNewHash();
        hash.update(pad(params.getPrime(), params));
        hash.update(pad(params.getGenerator(), params));
        return bigIntegerFromBytes(hash.digest());
    }

    /**
     * Reads 32 random bytes as an unsigned number, so the secret lies in 0..2^256-1.
     */
    static BigInteger generateSecret() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return bigIntegerFromBytes(bytes);
    }


    static byte[] hashSessionKey(Params params, byte[] bytes) {
        MessageDigest hash = params.getNewHash();
        hash.update(bytes);
        return hash.digest();
    }


    // u = H(A, B), both unpadded
    static BigInteger hashChallenges(Params params, BigInteger A, BigInteger B) {
        MessageDigest hash = params.getNewHash();
        hash.update(bigIntegerToBytes(A));
        hash.update(bigIntegerToBytes(B));
        return bigIntegerFromBytes(hash.digest());
    }


    // client_response = H(A, server_challenge, session_key)
    static byte[] hashResponse(Params params, byte[] A, byte[] serverChallenge, byte[] sessionKey) {
        MessageDigest hash = params.getNewHash();
        hash.update(A);
        hash.update(serverChallenge);
        hash.update(sessionKey);
        return hash.digest();
    }

    static BigInteger bigIntegerFromBytes(byte[] bytes) {
        // the bytes are interpreted as an unsigned int, bigendian.
        return new BigInteger(1, bytes);
    }

    /**
     * toByteArray adds a zero sign byte when the top bit is set, so 0x80 becomes [0x00, 0x80].
     * Dropping that byte leaves the unsigned big-endian form that bigIntegerFromBytes reads back.
     */
    static byte[] bigIntegerToBytes(BigInteger bigInt) {
        byte[] bytes = bigInt.toByteArray();
        // drop the leading sign byte
        if (bytes[0] == 0) {
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return bytes;

    }

}
