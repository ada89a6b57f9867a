/*
 * Maps each match phase to a display label. Several phases share one label, so the label alone
 * cannot identify a phase.
 */
package com.alnovex.emvenue.model;

public enum GameStatus {
    PreMatch("Countdown to Kickoff"),
    FirstHalf("Live"),
    SecondHalf("Live"),
    ExtraFirstHalf("Live"),
    ExtraSecondHalf("Live"),
    ShootOut("Live"),
    HalfTime("Live"),
    FullTime90("Live"),
    ExtraHalfTime("Live"),
    FullTimePens("Final"),
    FullTime("Final"),
    Abandoned("Abandoned"),
    Postponed("Postponed");
    private final String name;

    GameStatus(String s) {
        name = s;
    }

    /**
     * The comparison is case-sensitive, and null gives false. For example, equalsName("Live") is
     * true for eight constants.
     */
    public boolean equalsName(String otherName) {
        return name.equals(otherName);
    }

    /**
     * Returns the label, not the constant name, so valueOf(toString()) fails; use name() for that.
     */
    public String toString() {
        return this.name;
    }
}
