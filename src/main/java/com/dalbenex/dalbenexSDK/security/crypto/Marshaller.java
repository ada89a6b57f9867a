package com.dalbenex.dalbenexSDK.security.crypto;

import android.content.Context;

import com.dalbenex.dalbenexSDK.managers.DataManagerCallback;
import com.dalbenex.dalbenexSDK.managers.DalbenexStorageManager;
import com.dalbenex.dalbenexSDK.storage.ByteStorage;
import com.dalbenex.dalbenexSDK.utils.ThreadUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * A base class that handles generic interactions between encryption and storage.
 */
public class Marshaller {

    // Our local references to the CipherGenerator, SecretKey, and DalbenexStorageManager
    private final CipherGenerator cipherGenerator;
    /**
     * Resolved once, in the constructor. That call can create the key, so constructing a
     * Marshaller may do key store and disk work.
     */
    private SecretKey secretKey;
    private DalbenexKeyGenerator keyGenerator;
    private final DalbenexStorageManager dalbenexStorageManager;
    private final ByteStorage byteStorage;

    /**
     * Constructor method for the Marshaller class. This method initializes all objects that we
     * will use later.
     * @param context The application context.
     */
    public Marshaller(Context context) {
        // Initialize the KeyGenerator, secret key, storage managers, and the CipherGenerator.
        // These objects will be used later throughout different encryption and decryption methods.
        keyGenerator = KeyGeneratorFactory.getKeyGenerator(context);
        // Must run before CipherGenerator is built, because the generator holds this key for every
        // cipher it creates.
        secretKey = keyGenerator.getKey();
        byteStorage = new ByteStorage(context);
        dalbenexStorageManager = new DalbenexStorageManager(byteStorage);
        cipherGenerator = new CipherGenerator(byteStorage, secretKey);
    }

    /**
     * Stores user data in secure storage. This method is a wrapper for the protected storeSecureData
     * method and allows for the use of callbacks.
     * @param storageKey The key of the data being stored.
     * @param value The data being stored.
     * @param callback A callback class, used for checks to see if the data was successfully stored
     */
    public void storeSecureData(final String storageKey, final String value, final DataManagerCallback<Void> callback) {
        // Start an asynchronous task to store the data.
        ThreadUtils.runOnExecutor(new Runnable() {
            // Runs on the executor thread, so callbacks fire off the caller's thread. Any crypto
            // exception thrown here is reported through onError.
            @Override
            public void run() {
                // "storeSecureData(storageKey, value)" is a protected method that handles the
                // storing of data in secure storage.
                boolean stored;
                try {
                    stored = storeSecureData(storageKey, value);
                } catch (RuntimeException e) {
                    stored = false;
                }
                if (stored) {
                    // Data was stored successfully.
                    callback.onBackgroundTasksComplete(null);
                } else {
                    // Data was not stored successfully.
                    callback.onError("Failed to save data", null);
                }
            }
        });
    }


    /**
     * Retrieves user data from secure storage. This method is a wrapper for the protected getSecureData
     * method and allows for the use of callbacks.
     *  @param storageKey The key of the data being retrieved.
     * @param callback A callback class, used for checks to see if the data exists inside of secure
     *                 storage
     */
    public void getSecureData(final String storageKey, final DataManagerCallback<String> callback) {
        // Start an asynchronous task to get the data.
        ThreadUtils.runOnExecutor(new Runnable() {
            @Override
            public void run() {
                // "getSecureData(storageKey, "")" is a protected method that handles the
                // retrieval of data from secure storage.
                String value;
                try {
                    value = getSecureData(storageKey, "");
                } catch (RuntimeException e) {
                    value = null;
                }
                // An empty stored value is treated the same as a missing one, because "" is also
                // the default used for missing keys.
                if (value != null && value.length() > 0) {
                    // The data was retrieved successfully.
                    callback.onBackgroundTasksComplete(value);
                } else {
                    // The data was not retrieved successfully.
                    callback.onError("Retrieved value is null", null);
                }
            }
        });
    }

    /**
     * Stores user data in secure storage. This method does not allow for the use of callbacks
     * and should not be accessed outside of this Marshaller class.
     * @param key The key of the data being stored.
     * @param data The data being stored.
     * @return A boolean value for the status of the storage of data.
     */
    protected synchronized boolean storeSecureData(String key, String data) {
        // Returns whether the data was stored in secure storage.
        Cipher cipher = getCipher(key, Cipher.ENCRYPT_MODE);
        // The method is synchronized so the shared cipher in CipherGenerator and the IV write are
        // not interleaved between concurrent stores.
        return encryptAndPutData(key, cipher, data);
    }

    /**
     * Retrieves user data from secure storage. This method does not allow for the use of callbacks
     * and should not be accessed outside of this Marshaller class.
     * @param key The key of the data being retrieved.
     * @param defaultValue The default value, returned if the data does not exist.
     * @return The data object that is being retrieved from secure storage.
     */
    protected synchronized String getSecureData(String key, String defaultValue) {
        // This read is synchronized, so it cannot run while a store is replacing the IV or the
        // cipher field.
        String value = defaultValue;
        // Check to see if our data is being stored in our secure storage.
        if (byteStorage.contains(key)) {
            // We have data that we want to decrypt and retrieve.
            Cipher cipher = getCipher(key, Cipher.DECRYPT_MODE);
            // Decrypt failures, including a missing IV, propagate as runtime exceptions instead of
            // returning defaultValue.
            value = getAndDecryptData(key, cipher);
        }

        return value;
    }

    /**
     * Gets the Cipher used to retrieve the data from secure storage
     *
     * @param key the key used for the Cipher
     * @param cipherMode the cipher mode needed
     * @return The {@link Cipher}
     */
    Cipher getCipher(String key, int cipherMode) {
        //get an instance of a Cipher
        return cipherGenerator.generateCipher(key, cipherMode);
    }

    /**
     * Encrypts data with the given Cipher and stores it
     *
     * @param key the storage key
     * @param cipher the Cipher used for encryption
     * @param data the data to be encrypted
     * @return true if the data was stored
     */
    boolean encryptAndPutData(String key, Cipher cipher, String data) {
        return dalbenexStorageManager.encryptAndStore(key, data, cipher);
    }

    /**
     * Gets and decrypts data from secure storage for a given key
     *
     * @param key the key for the data to retrieve
     * @param cipher the Cipher to use
     * @return the decrypted String
     */
    String getAndDecryptData(String key, Cipher cipher) {
        return dalbenexStorageManager.getAndDecrypt(cipher, key);
    }
}
