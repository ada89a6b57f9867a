/*
 * Wraps Android's Base64 with the URL-safe alphabet. Encoding adds no line breaks and returns a
 * UTF-8 string, and decoding expects that same URL-safe alphabet.
 */
package com.dalbenex.clientauth.srpClient;

import android.util.Base64;

import java.nio.charset.Charset;

public class FanBase64 {

    private static final Charset UTF_8_CHARSET = Charset.forName("UTF-8");

    public String encodeToString(byte[] bytes) {
        byte[] encoded = Base64.encode(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
        return new String(encoded, UTF_8_CHARSET);
    }

    public String encodeToString(String string) {
        return encodeToString(string.getBytes(UTF_8_CHARSET));
    }

    public byte[] decode(String base64) {
        return Base64.decode(base64.getBytes(UTF_8_CHARSET), Base64.URL_SAFE);
    }

}
