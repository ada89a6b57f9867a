/*
 * Success and failure callbacks for a cart request, each given the raw response string.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

public interface TicketCartNotifier {
    public void ticketCartSuccess(String responseString);

    public void ticketCartFailure(String responseString);
}
