/*
 * Delivers an EmkitLiveScoreResponse on success; failure carries no details.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmkitLiveScoreResponse;

public interface EmvendorLiveScoreNotifier {
    void liveScoreSuccess(EmkitLiveScoreResponse liveScore);
    void liveScoreFailure();
}
