/*
 * Delivers an EmvenueLiveStatsResponse on success or an error string on failure.
 */
package com.alnovex.emvenue.holder;

public interface EmvenueLiveStatsNotifier {
    void liveStatsSuccess(EmvenueLiveStatsResponse liveStats);

    void liveStatsFailure(String error);
}
