/*
 * Success and failure callbacks for loading ticket details; failure also has a form with no
 * response text.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

public interface TicketDetailsNotifier {
    public void ticketDetailsSuccess(String responseString);

    public void ticketDetailsFailure(String responseString);

    public void ticketDetailsFailure();
}
