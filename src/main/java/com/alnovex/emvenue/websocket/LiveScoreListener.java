package com.alnovex.emvenue.websocket;

/**
 * Gets each score update; the score is null when parsing failed.
 */
public interface LiveScoreListener {
    void onScoreUpdate(GameScore score);
}
