/*
 * Mutable bean whose value and rank default to 0.0 and 0 when never set, so a zero rank here
 * cannot be told from a missing one.
 */
package com.lanmefen.grizzlies.model;


/**
 * One team statistic: its value and league rank.
 */
public class Statistic {
    private double val;
    private int rank;

    public Statistic() {
    }

    public double getVal() {
        return val;
    }

    public void setVal(double val) {
        this.val = val;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
