package com.dalbenex.dalbenexSDK.security.crypto;

import com.dalbenex.dalbenexSDK.managers.DalbenexStorageManager;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.SecretKey;

/**
 * Class responsible for retrieving or generating the key used in encryption with the {@link Marshaller} class
 */
public abstract class DalbenexKeyGenerator {

    static final String ANDROID_KEYSTORE_PROVIDER = "AndroidKeyStore";
    static final String DALBENEX_KEYSTORE_KEY = "DalbenexKeyStoreKey";

    /**
     * Loaded once in the constructor and shared with the subclasses for alias lookups.
     */
    final KeyStore keyStore;
    final DalbenexStorageManager storageManager;

    DalbenexKeyGenerator(DalbenexStorageManager storageManager) {
        this.storageManager = storageManager;
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE_PROVIDER);
            // Load the key store using the provider
            keyStore.load(null);
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            // Construction fails fast, so no generator ever exists with an unloaded key store.
            throw new DalbenexSecurityException("Failed to load KeyStore", e);
        }
    }

    /**
     * Retrieves SecretKey from Android KeyStore
     *
     * @return SecretKey for use in encryption
     */
    SecretKey getKey() {
        // Keys are created lazily, the first time one is needed. Later calls only read the
        // existing key.
        if (shouldInitializeKey()) {
            initializeKey();
        }
        return getSecretKey();
    }

    /**
     * Initializes key storage
     */
    abstract void initializeKey();

    /**
     * Determines whether or not initializeKey() should be called
     *
     * @return true if key should be initialized
     */
    abstract boolean shouldInitializeKey();

    /**
     * Gets SecretKey that was initialized / stored
     *
     * @return SecretKey for use in encryption
     */
    abstract SecretKey getSecretKey();

    /**
     * An inner, non-static class, so it can only be created inside a generator instance, as the
     * subclasses do.
     */
    class DalbenexSecurityException extends RuntimeException {

        DalbenexSecurityException(String message, Throwable throwable) {
            super(message, throwable);
        }

        DalbenexSecurityException(String message) {
            super(message);
        }
    }
}
