/*
 * Callback pair for a menu request: success receives the menu JSON string, failure gets no detail.
 */
package com.alnovex.emvenue.tickets.plugin.notifier;

public interface EmvenueMenuNotifier {

    public void emVenueMenuSuccess(String jsonMenu);
	public void emVenueMenuFailure();
}
