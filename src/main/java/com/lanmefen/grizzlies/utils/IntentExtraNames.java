/*
 * Holds the string keys that activities use to put and read intent extras: the source screen, a
 * deep link value and a web URL.
 */
package com.lanmefen.grizzlies.utils;

public final class IntentExtraNames {

    public static final String FROM_ACTIVITY = "FROM";
    public static final String DEEPLINK_ARG_NAME = "continue_DeepLink_value";
    public static final String WEB_URL_ARG_NAME = "continue_web_url_value";
}
