/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.voltron;

public class GoogleAnalytics {
    public GoogleAnalytics(int trackerId) {
    }
}
