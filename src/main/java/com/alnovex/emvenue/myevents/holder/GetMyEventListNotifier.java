/*
 * Callback pair that reports either a loaded EventsList or that loading it failed.
 */
package com.alnovex.emvenue.myevents.holder;

import com.alnovex.emvenue.myevents.model.EventsList;

public interface GetMyEventListNotifier {

	void onGetMyEventListSuccess(EventsList eventsList);

	void onGetMyEventListFailures();

}
