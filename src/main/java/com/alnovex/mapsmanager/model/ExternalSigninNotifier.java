/*
 * Callback pair for a sign-in attempt: success passes the response text, error passes nothing.
 */
package com.alnovex.mapsmanager.model;

public interface ExternalSigninNotifier {
    void onExternalSigninSuccess(String response);

    void onExternalSigninError();
}
