/*
 * Callback pair for an app id request: success receives the id string, failure gets no detail.
 */
package com.alnovex.emvenue.tickets.plugin.notifier;

public interface EmvenueAppIdNotifier {
	
	public void emvenueonAppIdSuccess(String appId);
	public void emvenueonAppIdFailure();

}
