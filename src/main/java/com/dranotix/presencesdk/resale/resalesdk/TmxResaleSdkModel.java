/*
 * Immutable holder built once with everything the resale flow needs, though only the order id and
 * the access token are exposed. The token is not stored here: it is requested from the
 * TokenManager on every call, so it always reflects what that manager holds at that moment.
 */
package com.dranotix.presencesdk.resale.resalesdk;

import com.dranotix.presencesdk.login.ConfigManager;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.TokenManager;
import com.dranotix.presencesdk.util.StringReader;

import java.util.Locale;

/**
 * Data the resale flow starts from: the order to resell and the host login token.
 */
public class TmxResaleSdkModel {

    private final Locale localization;
    private final ConfigManager configManager;
    private final StringReader stringReader;
    private final String orderId;
    private final TokenManager tokenManager;

    public TmxResaleSdkModel(Locale localization, ConfigManager configManager, StringReader stringReader,
                             String orderId, TokenManager tokenManager) {
        this.localization = localization;
        this.configManager = configManager;
        this.stringReader = stringReader;
        this.orderId = orderId;
        this.tokenManager = tokenManager;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAccessToken() {
        // Always reads the HOST backend's token, never another backend's.
        return tokenManager.getAccessToken(TMLoginApi.BackendName.HOST);
    }
}
