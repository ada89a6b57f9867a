/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.mobile.resalesdk;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** Resale web flow of the vendor: without a signed-in token it ends at once (done). */
public final class ResaleSdk {
    private static String accessToken;

    private ResaleSdk() {
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void startResaleWebviewWithOrder(AppCompatActivity activity, String orderId, ResaleSdkNavigationListener listener) {
        if (accessToken == null) {
            listener.done(activity);
        }
    }

    public static void editPostingWithResaleWebView(Activity activity, String orderId, String postingId, ResaleSdkNavigationListener listener) {
        if (accessToken == null) {
            listener.done(activity);
        }
    }
}
