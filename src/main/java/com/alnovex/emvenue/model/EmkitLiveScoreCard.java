/*
 * Maps a live score feed whose JSON keys contain capitals and spaces, such as "Home Score Q1",
 * onto fields through @SerializedName. It keeps a status text, the time remaining and the quarter
 * number, and for each side a running score, a final score and four per-quarter scores. Every
 * value is a string, so a score of 21 arrives as "21" and must be parsed before any sum or
 * comparison; a key missing from the JSON leaves its field null.
 */
package com.alnovex.emvenue.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmkitLiveScoreCard {

    /**
     * The annotations, not the capitalised field names, decide the JSON keys: renaming a field
     * keeps the mapping, while changing an annotation value stops that key from matching.
     */
    @Expose
    @SerializedName("GameStatusText")
    private String GameStatusText;
    /**
     * This key uses a lowercase r in "Time remaining", unlike the other spaced keys, and it must
     * match the feed character for character.
     */
    @Expose
    @SerializedName("Time remaining")
    private String TimeRemaining;
    @Expose
    @SerializedName("Quarter Number")
    private String QuarterNumber;

    /**
     * Home and away scores follow one pattern: the plain key holds the current score and the Q1 to
     * Q4 keys hold per-quarter scores. Nothing here checks that the quarters add up to the total.
     */
    @Expose
    @SerializedName("Home Score")
    private String HomeScore;
    @Expose
    @SerializedName("Home Score Final")
    private String HomeScoreFinal;
    @Expose
    @SerializedName("Home Score Q1")
    private String HomeScoreQ1;
    @Expose
    @SerializedName("Home Score Q2")
    private String HomeScoreQ2;
    @Expose
    @SerializedName("Home Score Q3")
    private String HomeScoreQ3;
    @Expose
    @SerializedName("Home Score Q4")
    private String HomeScoreQ4;

    @Expose
    @SerializedName("Away Score")
    private String AwayScore;
    @Expose
    @SerializedName("Away Score Final")
    private String AwayScoreFinal;
    @Expose
    @SerializedName("Away Score Q1")
    private String AwayScoreQ1;
    @Expose
    @SerializedName("Away Score Q2")
    private String AwayScoreQ2;
    @Expose
    @SerializedName("Away Score Q3")
    private String AwayScoreQ3;
    @Expose
    @SerializedName("Away Score Q4")
    private String AwayScoreQ4;

    /**
     * Setters assign the capitalised field directly, because the lowercase parameter name differs
     * and so needs no this qualifier.
     */
    public String getHomeScoreFinal() {
        return HomeScoreFinal;
    }

    public void setHomeScoreFinal(String homeScoreFinal) {
        HomeScoreFinal = homeScoreFinal;
    }

    public String getHomeScoreQ1() {
        return HomeScoreQ1;
    }

    public void setHomeScoreQ1(String homeScoreQ1) {
        HomeScoreQ1 = homeScoreQ1;
    }

    public String getHomeScoreQ2() {
        return HomeScoreQ2;
    }

    public void setHomeScoreQ2(String homeScoreQ2) {
        HomeScoreQ2 = homeScoreQ2;
    }

    public String getHomeScoreQ3() {
        return HomeScoreQ3;
    }

    public void setHomeScoreQ3(String homeScoreQ3) {
        HomeScoreQ3 = homeScoreQ3;
    }

    public String getHomeScoreQ4() {
        return HomeScoreQ4;
    }

    public void setHomeScoreQ4(String homeScoreQ4) {
        HomeScoreQ4 = homeScoreQ4;
    }

    public String getAwayScoreFinal() {
        return AwayScoreFinal;
    }

    public void setAwayScoreFinal(String awayScoreFinal) {
        AwayScoreFinal = awayScoreFinal;
    }

    public String getAwayScoreQ1() {
        return AwayScoreQ1;
    }

    public void setAwayScoreQ1(String awayScoreQ1) {
        AwayScoreQ1 = awayScoreQ1;
    }

    public String getAwayScoreQ2() {
        return AwayScoreQ2;
    }

    public void setAwayScoreQ2(String awayScoreQ2) {
        AwayScoreQ2 = awayScoreQ2;
    }

    public String getAwayScoreQ3() {
        return AwayScoreQ3;
    }

    public void setAwayScoreQ3(String awayScoreQ3) {
        AwayScoreQ3 = awayScoreQ3;
    }

    public String getAwayScoreQ4() {
        return AwayScoreQ4;
    }

    public void setAwayScoreQ4(String awayScoreQ4) {
        AwayScoreQ4 = awayScoreQ4;
    }


    public String getAwayScore() {
        return AwayScore;
    }

    public void setAwayScore(String awayScore) {
        AwayScore = awayScore;
    }


    public String getHomeScore() {
        return HomeScore;
    }

    public void setHomeScore(String homeScore) {
        HomeScore = homeScore;
    }

    /**
     * The quarter number is text as well and is returned exactly as parsed.
     */
    public String getQuarterNumber() {
        return QuarterNumber;
    }

    public void setQuarterNumber(String quarterNumber) {
        QuarterNumber = quarterNumber;
    }


    public String getGameStatusText() {
        return GameStatusText;
    }

    public void setGameStatusText(String gameStatusText) {
        GameStatusText = gameStatusText;
    }

    public String getTimeRemaining() {
        return TimeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        TimeRemaining = timeRemaining;
    }
}
