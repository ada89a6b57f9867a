/*
 * Returns quietly for a null context or a null or empty address; otherwise it builds a custom tab
 * that shows the page title and loads the parsed address.
 */
package com.lanmefen.grizzlies.helpers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a web address in a custom tab.
 */
public class UrlHelper {

    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        new CustomTabsIntent.Builder().setShowTitle(true).build().launchUrl(context, Uri.parse(url));
    }
}
