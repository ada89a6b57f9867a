/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.event_tickets;

import java.io.Serializable;

public class TmxEventTicketsResponseBody {
    public static class EventTicket implements Serializable {
        public String mOrderId;
        public String mRefOrderId;
        public String mPostingId;
    }
}
