/*
 * Callback that receives the picked event and whether the pick concerns an RSVP.
 */
package com.alnovex.emvenue.myevents.holder;

import com.alnovex.emvenue.model.EmvenueEvents;

public interface EventClickNotifier {
	void onEventClickSuccess(EmvenueEvents selectedEvent, boolean onRsvp);
}
