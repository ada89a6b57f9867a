/*
 * Derives the SRP verifier v = g^x mod N from a Base64 salt, identity and password, and provides
 * the identity/password hash and private key x that the client code reuses. Identity and password
 * arrive Base64 encoded and are decoded before hashing, and the verifier is padded to the group
 * size before it is encoded.
 */
package com.dalbenex.clientauth.srpClient;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/*
 * SRP registration helpers.
 */
public class Registration {

    /*
     * verifier = g ^ x % N
     */
    public static String computeVerifier(Params srpParams, String usersSalt, String id, String password) {
        byte[] idPwdHash = hashIdentityAndPassword(srpParams, id, password);
        BigInteger x = computePrivateKey(srpParams, srpParams.getBase64Converter().decode(usersSalt), idPwdHash);
        byte[] result = Common.expAndPad(srpParams, x);
        return srpParams.getBase64Converter().encodeToString(result);
    }

    // H(id ":" password), with id and password given base64 encoded
    static byte[] hashIdentityAndPassword(Params srpParams, String id, String password) {
        byte[] decodedId = srpParams.getBase64Converter().decode(id);
        byte[] decodedPassword = srpParams.getBase64Converter().decode(password);

        MessageDigest hash = srpParams.getNewHash();
        hash.update(decodedId);
        // The hash input is the id bytes, one UTF-8 colon byte, then the password bytes.
        hash.update(getColonBytesUtf8());
        hash.update(decodedPassword);

        return hash.digest();
    }

    private static byte[] getColonBytesUtf8() {
        return ":".getBytes(Charset.forName("UTF-8"));
    }

    /**
     * x = H(salt, H(id:password)), read as an unsigned big-endian integer; SrpClient calls this
     * again with the salt the server sends.
     */
    static BigInteger computePrivateKey(Params params, byte[] s, byte[] idPwdHash) {
        MessageDigest hash = params.getNewHash();
        hash.update(s);
        hash.update(idPwdHash);
        return Common.bigIntegerFromBytes(hash.digest());
    }

}
