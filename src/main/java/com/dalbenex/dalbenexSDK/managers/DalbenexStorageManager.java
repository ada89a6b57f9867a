/*
 * Wraps a ByteStorage so that string values are encrypted before they are written and decrypted
 * after they are read, using a Cipher the caller has already initialized in the matching mode.
 * Strings become bytes through UTF-8 in both directions, so a value reads back intact only when
 * the decrypting cipher uses the same key and IV as the encrypting one. Crypto failures are
 * rethrown unchecked, while containsKey and deleteKey pass straight through to storage.
 */
package com.dalbenex.dalbenexSDK.managers;

import com.dalbenex.dalbenexSDK.storage.ByteStorage;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Class that handles interfacing encryption and storage.
 */
public class DalbenexStorageManager {

    private static String TAG = "StorageVault";
    private static final String CHAR_SET_NAME = "UTF-8";

    private ByteStorage byteStorage;

    public DalbenexStorageManager(ByteStorage byteStorage) {
        this.byteStorage = byteStorage;
    }

    /**
     * The cipher must already be in encrypt mode; if encryption fails, the exception is thrown
     * before anything is written, otherwise the storage put result is returned.
     */
    public boolean encryptAndStore(String key, String value, Cipher cipher) {
        byte[] encryptedArray = encrypt(cipher, value);
        return byteStorage.putEncryptedByteArray(key, encryptedArray);
    }

    private byte[] encrypt(Cipher cipher, String value) {
        try {
            return cipher.doFinal(value.getBytes(CHAR_SET_NAME));
        } catch (UnsupportedEncodingException | BadPaddingException | IllegalBlockSizeException e) {
            throw new StorageManagerEncryptionException("Unable to encrypt value", e);
        }
    }

    private String decrypt(Cipher cipher, byte[] array) {
        try {
            byte[] bytes = cipher.doFinal(array);
            return new String(bytes, CHAR_SET_NAME);
        } catch (BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) {
            throw new StorageManagerEncryptionException("Unable to decrypt value", e);
        }
    }

    /**
     * A missing key yields null rather than a default value, while stored bytes that fail
     * decryption, for example a padding check, throw StorageManagerEncryptionException.
     */
    public String getAndDecrypt(Cipher cipher, String key) {
        byte[] encrypted = byteStorage.getEncryptedByteArray(key);
        if (encrypted != null) {
            return decrypt(cipher, encrypted);
        }
        return null;
    }

    public boolean containsKey(String key) {
        return byteStorage.contains(key);
    }

    public boolean deleteKey(String key) {
        return byteStorage.deleteKey(key);
    }

    /**
     * Unchecked so callers need not declare crypto errors; the original checked exception is kept
     * as the cause.
     */
    private static class StorageManagerEncryptionException extends RuntimeException {

        StorageManagerEncryptionException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }
}
