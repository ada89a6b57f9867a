/*
 * Receives live score results: a GameScore update, a full EmkitLiveScoreResponse of game details,
 * or a failure message string.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.websocket.GameScore;

public interface EmkitLiveScoreNotifier {
    void onLiveScoreSuccess(GameScore gameScore);
    void gameDetails(EmkitLiveScoreResponse liveScoreResponse);
    void onLiveScoreFailure(String message);
}
