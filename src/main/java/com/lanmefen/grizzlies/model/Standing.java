/*
 * Holds one team's row in a standings list as parsed by Gson, with win and loss counts, games
 * behind and conference and division ranks.
 */
package com.lanmefen.grizzlies.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Standing implements Serializable {

    @SerializedName("team")
    private Team team;
    @SerializedName("wins")
    private int wins;
    /**
     * Parsing depends on the key text "loses" exactly as written; renaming only the field changes
     * nothing, because the annotation fixes the key.
     */
    @SerializedName("loses")
    private int loses;
    /**
     * Stored as a float so half games, such as 2.5, can be held.
     */
    @SerializedName("games_behind")
    private float gamesBehind;
    @SerializedName("games_behind_div")
    private float gamesBehindDiv;
    @SerializedName("conf_rank")
    private int confRank;
    @SerializedName("div_rank")
    private int divRank;

    public Team getTeam() {
        return team;
    }

    public int getWins() {
        return wins;
    }

    public int getLoses() {
        return loses;
    }

    public float getGamesBehind() {
        return gamesBehind;
    }

    public float getGamesBehindDiv() {
        return gamesBehindDiv;
    }

    public int getConfRank() {
        return confRank;
    }

    public int getDivRank() {
        return divRank;
    }

    @Override
    public String toString() {
        return "Standing{" +
                "team=" + team +
                ", wins=" + wins +
                ", loses=" + loses +
                ", gamesBehind=" + gamesBehind +
                ", gamesBehindDiv=" + gamesBehindDiv +
                ", confRank=" + confRank +
                ", divRank=" + divRank +
                '}';
    }

    /**
     * Concrete list type that lets a reflection-based parser read Standing elements from a plain
     * class token.
     */
    public static class List extends ArrayList<Standing> {}
}
