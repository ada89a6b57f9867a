/*
 * Home side of a live stats update, filled by Gson from JSON fields named goals, matchStats,
 * substitutions and cards, with the same layout as the away side.
 */
package com.alnovex.emvenue.websocket;

import java.util.ArrayList;

class GameLiveStatsHome {

    /**
     * Gson leaves any field null when the payload lacks it, so check each list or object before
     * use.
     */
    private ArrayList<GameLiveStatsHomeGoals> goals;
    private GameLiveStatsHomeMatchStats matchStats;
    private ArrayList<GameLiveStatsHomeSubstitutions> substitutions;
    private ArrayList<GameLiveStatsHomeCards> cards;

    public ArrayList<GameLiveStatsHomeGoals> getGoals() {
        return goals;
    }

    public void setGoals(ArrayList<GameLiveStatsHomeGoals> goals) {
        this.goals = goals;
    }

    public GameLiveStatsHomeMatchStats getMatchStats() {
        return matchStats;
    }

    public void setMatchStats(GameLiveStatsHomeMatchStats matchStats) {
        this.matchStats = matchStats;
    }

    public ArrayList<GameLiveStatsHomeSubstitutions> getSubstitutions() {
        return substitutions;
    }

    public void setSubstitutions(ArrayList<GameLiveStatsHomeSubstitutions> substitutions) {
        this.substitutions = substitutions;
    }

    public ArrayList<GameLiveStatsHomeCards> getCards() {
        return cards;
    }

    public void setCards(ArrayList<GameLiveStatsHomeCards> cards) {
        this.cards = cards;
    }
}
