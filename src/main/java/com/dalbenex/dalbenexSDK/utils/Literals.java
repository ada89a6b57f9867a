/*
 * Shared string constants: two storage key names and an empty string.
 */
package com.dalbenex.dalbenexSDK.utils;

/**
 * common strings
 */
public class Literals {

    public static final String CLIENT_ID_KEY = "client_id";
    public static final String CLIENT_TOKEN_KEY = "client_token";
    public static final String EMPTY_STRING = "";
}
