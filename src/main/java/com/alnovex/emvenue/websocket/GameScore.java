/*
 * Holds one live score update as text fields set from the socket payload, plus helpers that
 * classify the game phase from quarterNumber.
 */
package com.alnovex.emvenue.websocket;

public class GameScore {

    private String gameStatusText;
    private String homeScore;
    private String awayScore;
    private String quarterNumber;
    /**
     * Set only when the payload contains a gameEnded key, so it is null otherwise; hasGameEnded
     * does not read it.
     */
    private String gameEnded;
    private String timeRemaining;
    private String timestamp;

    public String getGameStatusText() {
        return gameStatusText;
    }

    public void setGameStatusText(String gameStatusText) {
        this.gameStatusText = gameStatusText;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public String getQuarterNumber() {
        return quarterNumber;
    }

    public void setQuarterNumber(String quarterNumber) {
        this.quarterNumber = quarterNumber;
    }

    public String getGameEnded() {
        return gameEnded;
    }

    public void setGameEnded(String gameEnded) {
        this.gameEnded = gameEnded;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Any non-null quarter other than GameNotStarted, in any letter case, counts as started, so
     * GameEnded, HalfTime and Overtime all return true; a null quarter returns false.
     */
    public boolean hasGameStarted() {
        return quarterNumber != null && !quarterNumber.equalsIgnoreCase("GameNotStarted");
    }

    /**
     * Like the helpers below, this compares quarterNumber case-insensitively, so "gameended" also
     * matches, and it returns false when quarterNumber is null.
     */
    public boolean hasGameEnded() {
        return quarterNumber != null && quarterNumber.equalsIgnoreCase("GameEnded");
    }


    public boolean isOvertime() {
        return quarterNumber != null && quarterNumber.equalsIgnoreCase("Overtime");
    }

    public boolean isHalfTime() {
        return quarterNumber != null && quarterNumber.equalsIgnoreCase("HalfTime");
    }
}
