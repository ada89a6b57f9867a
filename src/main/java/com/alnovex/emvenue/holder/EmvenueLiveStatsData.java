/*
 * Mutable holder for one side's live match statistics: lists of goals, substitutions and cards
 * plus one match stats object, each exposed by a plain getter and setter.
 */
package com.alnovex.emvenue.holder;

import java.util.ArrayList;

public class EmvenueLiveStatsData {
    /**
     * Getters return the stored list itself, so changes made through a returned list show in this
     * object; any field never set stays null rather than empty.
     */
    private ArrayList<EmvenueLiveStatsGoals> goals;
    private EmvenueLiveStatsMatchStats matchStats;
    private ArrayList<EmvenueLiveStatsSubstitutions> substitutions;
    private ArrayList<EmvenueLiveStatsCards> cards;

    public ArrayList<EmvenueLiveStatsGoals> getGoals() {
        return goals;
    }

    public void setGoals(ArrayList<EmvenueLiveStatsGoals> goals) {
        this.goals = goals;
    }

    public EmvenueLiveStatsMatchStats getMatchStats() {
        return matchStats;
    }

    public void setMatchStats(EmvenueLiveStatsMatchStats matchStats) {
        this.matchStats = matchStats;
    }

    public ArrayList<EmvenueLiveStatsSubstitutions> getSubstitutions() {
        return substitutions;
    }

    public void setSubstitutions(ArrayList<EmvenueLiveStatsSubstitutions> substitutions) {
        this.substitutions = substitutions;
    }

    public ArrayList<EmvenueLiveStatsCards> getCards() {
        return cards;
    }

    public void setCards(ArrayList<EmvenueLiveStatsCards> cards) {
        this.cards = cards;
    }
}
