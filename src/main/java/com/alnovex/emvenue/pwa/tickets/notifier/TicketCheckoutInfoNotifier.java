/*
 * Success and failure callbacks for the checkout-info request, each given the response as a
 * string.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

public interface TicketCheckoutInfoNotifier {
    public void ticketCheckoutInfoSuccess(String responseString);

    public void ticketCheckoutInfoFailure(String responseString);
}
