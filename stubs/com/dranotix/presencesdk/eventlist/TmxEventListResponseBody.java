/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.eventlist;

import java.io.Serializable;

public class TmxEventListResponseBody {
    public static class HostOrder implements Serializable {
        public String mOrderId;
        public String mLegacyOrderId;
        public String mEncodedOrderId;
    }
}
