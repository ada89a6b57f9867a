/*
 * One method with no arguments and no return value, so the answer cannot come back through this
 * call.
 */
package com.dranotix.purchase;

/**
 * Registered by the app to supply a login token before checkout; it answers through
 * TicketmasterPurchase.onOAuthAvailable or onOAuthUnavailable.
 */
public interface OAuthListener {
    void getOAuthToken();
}
