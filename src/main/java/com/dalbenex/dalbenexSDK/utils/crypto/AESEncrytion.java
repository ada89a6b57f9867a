/*
 * Both methods throw HiddenValueException whatever their arguments, so no caller ever gets a value
 * back and each must be ready for that exception.
 */
package com.dalbenex.dalbenexSDK.utils.crypto;

/**
 * Would decrypt the SDK's hidden strings: the app token handed to AppSdkInterface and the
 * app_key / app_secret resources. Those strings are the SDK's own hidden values, so this build
 * holds no decoder for them: every call reports that the value cannot be read.
 */
public class AESEncrytion {

    /**
     * Thrown for every hidden value: no decoder ships in this build.
     */
    public static class HiddenValueException extends IllegalStateException {
        /**
         * Extends IllegalStateException, so it is unchecked and need not be declared; a caller
         * that catches IllegalStateException also catches this.
         */
        public HiddenValueException() {
            super("hidden value: this build has no decoder for the SDK's encrypted strings");
        }
    }

    /**
     * @return the ten fields of the decrypted app token; never, as the token is hidden.
     */
    public String[] getTokenParts(String token) {
        throw new HiddenValueException();
    }

    /**
     * @return the decrypted value; never, as the value is hidden.
     */
    public String decryptToken(String encrypted, String algorithmSchemePadding) {
        throw new HiddenValueException();
    }
}
