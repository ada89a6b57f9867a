/*
 * Sign-up success and failure callbacks, plus a failure form that carries no response string.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

public interface TicketSignUpNotifier {
    public void ticketSignUpSuccess(String responseString);

    public void ticketSignUpFailure(String responseString);

    public void ticketSignUpFailure();
}
