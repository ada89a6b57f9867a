/*
 * Builds AES/CBC/PKCS7 ciphers under one SecretKey, keeping a separate IV per alias in
 * ByteStorage. Encrypt mode draws a fresh 16-byte random IV and saves it under the alias,
 * replacing any earlier one. Decrypt mode reads that IV back, so decryption works only after an
 * encrypt for the same alias has stored its IV. The cipher being built lives in a shared field
 * that the private init steps act on, so calls to generateCipher on one instance must not overlap.
 */
package com.dalbenex.dalbenexSDK.security.crypto;

import com.dalbenex.dalbenexSDK.storage.ByteStorage;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Responsible for creating {@link Cipher}'s for use in the {@link Marshaller}
 */
public class CipherGenerator {

    private static final String TAG = "CipherGenerator";
    private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    private Cipher cipher;
    private ByteStorage byteStorage;
    private SecretKey secretKey;

    public CipherGenerator(ByteStorage byteStorage, SecretKey secretKey) {
        this.byteStorage = byteStorage;
        this.secretKey = secretKey;
    }

    /**
     * Generates a {@link Cipher} to used in the {@link Marshaller}
     * @param keyAlias the key alias used to store / retrieve the init vector.
     * @param cipherMode a {@link Cipher} mode
     * @return a {@link Cipher} ready to use
     */
    public Cipher generateCipher(String keyAlias, int cipherMode) {
        //get an instance of a Cipher
        cipher = getCipherInstance();
        // Relies on the field having just been replaced, since both init paths call init on the
        // field rather than on a parameter.
        initializeCipher(keyAlias, cipherMode);
        return cipher;
    }

    private Cipher getCipherInstance() {
        try {
            return Cipher.getInstance(TRANSFORMATION);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new DalbenexCipherException("Failed to get instance of cipher", e);
        }
    }

    private void initializeCipher(String keyAlias, int cipherMode) {
        switch (cipherMode) {
            case Cipher.ENCRYPT_MODE:
                initializeEncryptCipherAndStoreIv(keyAlias);
                break;
            case Cipher.DECRYPT_MODE:
                IvParameterSpec ivSpec = getIv(keyAlias);
                initializeDecryptCipher(ivSpec);
                break;
            default:
                // Any other mode value, such as wrap or unwrap, is rejected here.
                throw new DalbenexCipherException("Unsupported cipher mode");
        }
    }

    private void initializeEncryptCipherAndStoreIv(String keyAlias) {
        initializeEncryptCipher();
        // getIV returns the IV passed to init, and it is saved only after init succeeds. If saving
        // fails, an exception is thrown instead of returning a cipher whose output could never be
        // decrypted.
        boolean ivSaved = byteStorage.putInitVector(keyAlias, cipher.getIV());
        if (!ivSaved) {
            throw new DalbenexCipherException("Failed to store init vector");
        }
    }

    private void initializeEncryptCipher() {
        // get random 16 bytes to use as our initialization vector
        SecureRandom rnd = new SecureRandom();
        // 16 bytes matches the AES block size, which CBC requires as its IV length; any other
        // length would make init throw.
        byte[] iv = new byte[16];
        rnd.nextBytes(iv);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new DalbenexCipherException("Failed to initialize cipher", e);
        }
    }

    private IvParameterSpec getIv(String keyAlias) {
        byte[] initVectorBytes = byteStorage.getInitVector(keyAlias);
        // Null means no encrypt has stored an IV for this alias, so the failure is reported here
        // rather than inside init.
        if (initVectorBytes == null) {
            throw new DalbenexCipherException("Failed to get saved init vector");
        }
        return new IvParameterSpec(initVectorBytes);
    }

    private void initializeDecryptCipher(IvParameterSpec ivParams) {
        try {
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new DalbenexCipherException("Failed to initialize cipher", e);
        }
    }

    private class DalbenexCipherException extends RuntimeException {

        DalbenexCipherException(String message, Throwable throwable) {
            super(message, throwable);
        }

        DalbenexCipherException(String message) {
            super(message);
        }
    }
}
