/*
 * Callback pair for a location fetch: failure passes back the venue id and granularity type,
 * success passes nothing.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceLocationNotifier {

    void onLocationFetchSuccess();

    void onLocationFetchFailure(String venueId, String granularityType);
}
