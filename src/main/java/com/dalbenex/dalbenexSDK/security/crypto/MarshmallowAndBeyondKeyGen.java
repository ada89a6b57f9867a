/*
 * Creates and fetches an AES key held inside the Android KeyStore under the shared alias, for API
 * levels that offer KeyGenParameterSpec. The base getKey calls shouldInitializeKey, runs
 * initializeKey only when the alias is absent, then calls getSecretKey, so the key is generated
 * once and reused. No storage manager is passed because the key material stays in the KeyStore.
 */
package com.dalbenex.dalbenexSDK.security.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * {@link DalbenexKeyGenerator} instance for Marshmallow SDK and up
 */
public class MarshmallowAndBeyondKeyGen extends DalbenexKeyGenerator {

    private static final String ALGORITHM = "AES";
    private static final String BLOCK_MODE = "CBC";
    private static final String PADDING = "PKCS7Padding";

    MarshmallowAndBeyondKeyGen() {
        super(null);
    }

    @Override
    boolean shouldInitializeKey() {
        try {
            return !keyStore.containsAlias(DALBENEX_KEYSTORE_KEY);
        } catch (KeyStoreException e) {
            throw new DalbenexSecurityException("Unable to locate key in KeyStore", e);
        }
    }

    @Override
    void initializeKey() {
        // Limits the key to CBC with PKCS7 padding, matching the transformation CipherGenerator
        // requests. Randomized encryption is switched off, which lets callers pass their own IV to
        // init.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                DALBENEX_KEYSTORE_KEY,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(BLOCK_MODE)
                .setEncryptionPaddings(PADDING)
                .setRandomizedEncryptionRequired(false);

        KeyGenerator keyGenerator = getKeyGenerator();
        initializeKeyGenerator(builder, keyGenerator);
        // Generate the key.
        keyGenerator.generateKey();
    }

    @Override
    public SecretKey getSecretKey() {
        try {
            // KeyStore-held keys take a null password, and KeyStore.getKey returns null when the
            // alias is missing.
            return (SecretKey) keyStore.getKey(DALBENEX_KEYSTORE_KEY, null);
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            throw new DalbenexSecurityException("Failed to get SecretKey", e);
        }
    }

    private KeyGenerator getKeyGenerator() {
        try {
            return KeyGenerator.getInstance(ALGORITHM, ANDROID_KEYSTORE_PROVIDER);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new DalbenexSecurityException("Failed to generate key", e);
        }
    }

    private void initializeKeyGenerator(KeyGenParameterSpec.Builder builder, KeyGenerator keyGenerator) {
        try {
            keyGenerator.init(builder.build());
        } catch (InvalidAlgorithmParameterException e) {
            throw new DalbenexSecurityException("Failed to generate key", e);
        }
    }
}
