/*
 * On older Android versions, keeps an RSA key pair in the Android KeyStore and uses it to wrap a
 * random 16-byte AES key. That key is Base64-encoded, RSA-encrypted and saved through the storage
 * manager under ENCRYPTED_KEY_NAME. Initialization runs when either the key pair or the saved
 * wrapped key is missing: it creates the pair only if the alias is absent, then always writes a
 * newly generated AES key over any saved one. getSecretKey reverses the chain: the private key
 * decrypts the saved string, Base64 decoding restores the raw bytes, and they become an AES
 * SecretKeySpec.
 */
package com.dalbenex.dalbenexSDK.security.crypto;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.dalbenex.dalbenexSDK.managers.DalbenexStorageManager;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Specific KeyGenerator to be used in pre-Marshmallow versions of Android.
 */
public class PreMarshmallowKeyGen extends DalbenexKeyGenerator {

    /**
     * With PKCS#1 v1.5 padding the plaintext must fit in the RSA modulus size minus 11 bytes; the
     * Base64 text of a 16-byte key is about 25 bytes, well under that limit.
     */
    private static final String CIPHER_TRANSFORMATION_RSA = "RSA/ECB/PKCS1Padding";
    private static final String ENCRYPTED_KEY_NAME = "DalbenexRSAEncryptedKey";

    private static final String KEY_GENERATOR_ALGORITHM_AES = "AES";
    private static final String KEYSTORE_ALGORITHM_RSA = "RSA";
    private static final String SSL_PROVIDER = "AndroidOpenSSL";
    private static final String SUBJECT = "CN=" + DALBENEX_KEYSTORE_KEY;

    private Context context;

    PreMarshmallowKeyGen(DalbenexStorageManager dalbenexStorageManager, Context context) {
        super(dalbenexStorageManager);
        this.context = context;
    }

    @Override
    boolean shouldInitializeKey() {
        // True if either half is missing, the KeyStore alias or the saved wrapped key; either one
        // alone triggers initializeKey.
        return shouldInitializeForKeyStore() || !storageManager.containsKey(ENCRYPTED_KEY_NAME);
    }

    @Override
    void initializeKey() {
        // Generate RSA key pair if not already present in the Android Keystore.
        if (shouldInitializeForKeyStore()) {
            generateKeyPairForKeyStore();
        }
        // Generate the AES key and store it, encrypted with RSA, in storage.
        generateAndSaveAESKeyToVaultUsingKeyPair();
    }

    @Override
    public SecretKey getSecretKey() {
        // The private key only decrypts the saved string and is never exported. The base getKey
        // has already run initialization when needed, so the wrapped key should exist by this
        // point.
        Cipher decryptionCipher = getInitializedRSACipher(Cipher.DECRYPT_MODE, getKeyStoreEntry().getPrivateKey());
        String secretData = storageManager.getAndDecrypt(decryptionCipher, ENCRYPTED_KEY_NAME);
        // Reverses putAESKey: 24 Base64 characters, plus the trailing line break DEFAULT adds,
        // decode back to 16 raw bytes, which form an AES-128 key.
        byte[] secretKeyData = Base64.decode(secretData, Base64.DEFAULT);
        return new SecretKeySpec(secretKeyData, KEY_GENERATOR_ALGORITHM_AES);
    }

    /**
     * Shared by shouldInitializeKey and initializeKey, so the key pair is generated only when the
     * alias is absent.
     */
    private boolean shouldInitializeForKeyStore() {
        try {
            return !keyStore.containsAlias(DALBENEX_KEYSTORE_KEY);
        } catch (KeyStoreException e) {
            throw new DalbenexKeyGenerator.DalbenexSecurityException("Unable to locate key in Keystore", e);
        }
    }

    @SuppressWarnings("deprecation")
    private void generateKeyPairForKeyStore() {
        KeyPairGeneratorSpec keyPairGeneratorSpec = getKeyPairGeneratorSpec();
        KeyPairGenerator keyPairGenerator = getKeyPairGeneratorInstance();
        initializeKeyPairGenerator(keyPairGeneratorSpec, keyPairGenerator);
        keyPairGenerator.generateKeyPair();
    }

    /**
     * The serial number is 128 random bits, and the certificate is valid from now until the same
     * moment one year later, because end is advanced by one calendar year.
     */
    private KeyPairGeneratorSpec getKeyPairGeneratorSpec() {
        // Select the key's serial number.
        BigInteger serialNumber = new BigInteger(128, new SecureRandom());

        // Set dates for which the key is valid.
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);

        return new KeyPairGeneratorSpec.Builder(context).setAlias(DALBENEX_KEYSTORE_KEY)
                .setSubject(new X500Principal(SUBJECT))
                .setSerialNumber(serialNumber)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
    }

    private KeyPairGenerator getKeyPairGeneratorInstance() {
        try {
            return KeyPairGenerator.getInstance(KEYSTORE_ALGORITHM_RSA, ANDROID_KEYSTORE_PROVIDER);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new DalbenexSecurityException("Failed to generate key", e);
        }
    }

    private void initializeKeyPairGenerator(KeyPairGeneratorSpec keyPairGeneratorSpec,
                                            KeyPairGenerator keyPairGenerator) {
        try {
            keyPairGenerator.initialize(keyPairGeneratorSpec);
        } catch (InvalidAlgorithmParameterException e) {
            throw new DalbenexSecurityException("Failed to generate key", e);
        }
    }

    private void generateAndSaveAESKeyToVaultUsingKeyPair() {
        // Only the public key is needed to encrypt, but it is reached through the entry's
        // certificate, so the whole entry is fetched.
        KeyStore.PrivateKeyEntry privateKeyEntry = getKeyStoreEntry();

        Cipher encryptionCipher = getInitializedRSACipher(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
        byte[] rawAESKey = generateAESKey();
        putAESKey(encryptionCipher, rawAESKey);
    }

    private KeyStore.PrivateKeyEntry getKeyStoreEntry() {
        // Get a key from the Android Keystore with which to encrypt/decrypt AES keys.
        try {
            // The cast expects the private-key entry that generateKeyPairForKeyStore creates under
            // this alias; KeyStore entries need no protection parameter, hence null.
            return ((KeyStore.PrivateKeyEntry) keyStore.getEntry(DALBENEX_KEYSTORE_KEY, null));
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException e) {
            throw new DalbenexSecurityException("Unable to get PrivateKeyEntry from KeyStore", e);
        }
    }

    private byte[] generateAESKey() {
        // 16 random bytes from SecureRandom give a 128-bit AES key.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    private void putAESKey(Cipher encryptionCipher, byte[] rawAESKey) {
        // Base64 turns the raw bytes into text because the storage manager encrypts Strings
        // through UTF-8, and arbitrary key bytes would not survive that conversion intact.
        String encodedAESKey = Base64.encodeToString(rawAESKey, Base64.DEFAULT);

        boolean saveSuccessful = storageManager.encryptAndStore(ENCRYPTED_KEY_NAME,
                encodedAESKey, encryptionCipher);

        // Throwing here stops getKey from going on to read a wrapped key that was never saved.
        if (!saveSuccessful) {
            throw new DalbenexSecurityException("Unable to save encrypted key");
        }
    }

    /**
     * Serves both directions: initializeKey passes the certificate's public key to encrypt, and
     * getSecretKey passes the private key to decrypt.
     */
    private Cipher getInitializedRSACipher(int opMode, Key RSAKey) {
        Cipher rsaCipher = getRSACipherInstance();
        initializeCipher(opMode, RSAKey, rsaCipher);
        return rsaCipher;
    }

    private void initializeCipher(int opMode, Key RSAKey, Cipher rsaCipher) {
        try {
            rsaCipher.init(opMode, RSAKey);
        } catch (InvalidKeyException e) {
            throw new DalbenexSecurityException("Unable to initialize RSA cipher", e);
        }
    }

    private Cipher getRSACipherInstance() {
        try {
            // The provider is named explicitly; if it is not installed, getInstance throws
            // NoSuchProviderException, and key setup fails with DalbenexSecurityException.
            return Cipher.getInstance(CIPHER_TRANSFORMATION_RSA, SSL_PROVIDER);
        } catch (NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException e) {
            throw new DalbenexSecurityException("Unable to get instance of RSA cipher", e);
        }
    }
}
