/*
 * Process-wide entry point for purchases, held as a single static instance. It keeps the purchase
 * config and weak references to an OAuth listener and a user navigation listener. It launches the
 * purchase activity and relays login results to it through local broadcasts. initialize must run
 * before getInstance, or getInstance throws IllegalStateException, and only the first initialize
 * call takes effect.
 */
package com.dranotix.purchase;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

/**
 * Ticketmaster Purchase entry point
 *
 */

public class TicketmasterPurchase {
    private static final String NOT_INITIALIZED_MESSAGE = "Must initialize TicketmasterPurchase"
            + "before using getInstance()";

    /**
     * Set by the first initialize call and never cleared afterwards.
     */
    private static TicketmasterPurchase instance;
    private TicketmasterConfig config;
    /**
     * Null before registration and after unregistering; even when set, get() returns null once the
     * listener has been garbage collected, so readers must check both.
     */
    private WeakReference<OAuthListener> oAuthListener;
    private WeakReference<UserNavigationListener> userNavigationListener;

    private TicketmasterPurchase() {
    }

    private TicketmasterPurchase(TicketmasterConfig config) {
       this.config = config;
    }

    public static TicketmasterPurchase getInstance() {
        checkInitialized();

        return instance;
    }

    public TicketmasterConfig getConfig() {
        return this.config;
    }

    public static void initialize(TicketmasterConfig config) {
        // Later calls keep the existing instance, so a different config passed afterwards is
        // ignored.
        if (instance == null) {
            instance = new TicketmasterPurchase(config);
        }

    }

    /**
     * Package-private so other classes in this package can use the same guard.
     */
    static void checkInitialized() {
        if (instance == null) {
            throw new IllegalStateException(NOT_INITIALIZED_MESSAGE);
        }
    }

    public void startPurchaseActivity(Context context,
                                      String eventId) {
        context.startActivity(PurchaseActivity.createIntent(context, eventId));
    }

    public void startPurchaseActivity(Context context,
                                      String eventId,
                                      String availableSeats) {

        context.startActivity(PurchaseActivity.createIntent(context, eventId, availableSeats));
    }

    public WeakReference<OAuthListener> getOAuthListener() {
        return oAuthListener;
    }

    public void registerOAuthListener(OAuthListener oAuthListener) {
        this.oAuthListener = new WeakReference<>(oAuthListener);
    }

    public void unregisterOAuthListener() {
        // Drops the reference itself rather than clearing it, so getOAuthListener returns null
        // afterwards.
        this.oAuthListener = null;
    }

    public WeakReference<UserNavigationListener> getUserNavigationListener() {
        return userNavigationListener;
    }

    public void registerUserNavigationListener(UserNavigationListener userNavigationListener) {
        this.userNavigationListener = new WeakReference<>(userNavigationListener);
    }

    public void unregisterUserNavigationListener() {
        this.userNavigationListener = null;
    }

    /**
     * Broadcasts a successful login carrying the given auth token.
     */
    public void onOAuthAvailable(Context context, String authToken) {
        Intent intent = PurchaseActivity.createLoginSuccessBroadcastIntent(authToken);
        // The application context is used so the manager is not tied to the caller's lifetime;
        // only receivers registered with LocalBroadcastManager in this process get the intent.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Broadcasts that the pending login request was cancelled.
     */
    public void onOAuthUnavailable(Context context) {
        Intent intent = PurchaseActivity.createLoginCancelledBroadcastIntent();
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

}
