/*
 * Receives the choice made in the Ticketmaster welcome dialog: skip it, or show Ticketmaster.
 */
package com.lanmefen.grizzlies.ui.ticketmaster;

public interface TicketmasterWelcomeCallback {
    void onSkip();
    void showTicketmaster();
}
