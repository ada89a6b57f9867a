/*
 * Callback for the in-seat section request: the parsed response on success, no detail on failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.InSeatSectionResponse;

public interface InSeatOrderSectionNotifier {
    void onSeatOrderSectionSuccess(InSeatSectionResponse inSeatSectionResponse);
    void onSeatOrderSectionFailure();
}
