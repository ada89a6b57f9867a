/*
 * Callback pair for a config request: success receives the config data string, failure gets no
 * detail.
 */
package com.alnovex.emvenue.tickets.plugin.notifier;

public interface EmvenueConfigNotifier {
	
	public void emvenueonConfigSuccess(String configData);
	public void emvenueonConfigFailure();

}
