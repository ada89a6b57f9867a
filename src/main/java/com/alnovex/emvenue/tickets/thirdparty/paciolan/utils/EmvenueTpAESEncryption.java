/*
 * Encrypts a string to bytes and back with one SecretKeySpec, and renders bytes as hex text. Each
 * call builds a fresh Cipher, so no cipher state is shared between calls, and decryptText only
 * recovers the text when given the same key that encryptText used.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 encryption of the third-party sign-in password. The key bytes double as the IV,
 * so the server can decrypt with the shared key alone.
 */
public class EmvenueTpAESEncryption {

    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5PADDING";

    /**
     * Zero-fills a 16-byte array and copies in up to 16 leading key bytes: a 16-byte key fills it
     * exactly, and a 32-byte key contributes only its first 16 bytes.
     */
    private static IvParameterSpec ivFor(SecretKeySpec secretKey) {
        byte[] iv = new byte[16];
        byte[] key = secretKey.getEncoded();
        System.arraycopy(key, 0, iv, 0, Math.min(16, key.length));
        return new IvParameterSpec(iv);
    }

    public static byte[] encryptText(String plainText, SecretKeySpec secretKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivFor(secretKey));
        // The text is encoded as UTF-8 before encryption, and PKCS5 padding rounds the output up
        // to a whole 16-byte block: 5 bytes in give 16 bytes out, and 16 bytes in give 32.
        return cipher.doFinal(plainText.getBytes("UTF-8"));
    }

    public static String decryptText(byte[] cipherText, SecretKeySpec secretKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivFor(secretKey));
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two uppercase hex digits, and Formatter treats a negative byte as
            // unsigned: -1 gives FF and 10 gives 0A.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
