/*
 * Callback for loading the event list: success passes the whole EmvenueTicketEventList, and
 * failure carries no detail.
 */
package com.alnovex.emvenue.tickets.notifier;

import com.alnovex.emvenue.tickets.EmvenueTicketEventList;

public interface EmvenueTicketEventListNotifier {
    void emvenueonEventListSuccess(EmvenueTicketEventList eventList);

    void emvenueonEventListFailure();
}
