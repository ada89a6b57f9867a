package com.dalbenex.dalbenexSDK.security.crypto;

import android.content.Context;

import com.dalbenex.dalbenexSDK.managers.DalbenexStorageManager;
import com.dalbenex.dalbenexSDK.storage.ByteStorage;
import com.dalbenex.dalbenexSDK.utils.AndroidVersionUtils;

/**
 * Factory class for getting DalbenexKeyGenerator subclass
 */
public class KeyGeneratorFactory {

    /**
     * Retrieves the appropriate KeyGenerator based on platform SDK version
     *
     * @param context the {@link Context}
     * @return subclass of type {@link DalbenexKeyGenerator}
     */
    public static DalbenexKeyGenerator getKeyGenerator(Context context) {
        // KeyGenParameterSpec for symmetric keys in the key store is only available from
        // Marshmallow on. Older versions instead wrap an AES key with an RSA key pair.
        if (AndroidVersionUtils.isMarshmallowOrLater()) {
            // No storage manager is passed here, because the AES key lives entirely inside the key
            // store.
            return new MarshmallowAndBeyondKeyGen();
        } else {
            ByteStorage byteStorage = new ByteStorage(context);
            // This storage is separate from Marshaller's instance but is built from the same
            // context.
            DalbenexStorageManager dalbenexStorageManager = new DalbenexStorageManager(byteStorage);
            return new PreMarshmallowKeyGen(dalbenexStorageManager, context);
        }
    }
}
