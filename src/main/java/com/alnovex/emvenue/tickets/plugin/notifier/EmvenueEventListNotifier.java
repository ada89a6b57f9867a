/*
 * Callback pair for an event list request: success receives the list as a string, failure gets no
 * detail.
 */
package com.alnovex.emvenue.tickets.plugin.notifier;

public interface EmvenueEventListNotifier {
	public void emvenueonEventListSuccess(String eventList);
	public void emvenueonEventListFailure();

}
