/*
 * Callback pair: one method takes the event response on success, the other signals failure with no
 * detail.
 */
package com.alnovex.mapsmanager.holder;

import com.alnovex.mapsmanager.model.EmkitMapEventResponse;

public interface EmkitMapEventNotifier {
	void onEventSucess(EmkitMapEventResponse eventsResponse);
	void onEventFailure();
}
