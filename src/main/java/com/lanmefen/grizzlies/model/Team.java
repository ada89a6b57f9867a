/*
 * Describes one team as read from JSON, with ids, names, conference, division and a home-team
 * flag, plus a color set separately through setTeamColor. It maps a team abbreviation to a logo
 * resource and serves as a chart item, giving the abbreviation as its name, a parsed color, and
 * bold styling for the Memphis code.
 */
package com.lanmefen.grizzlies.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.widgets.chart.models.FlowTeamItem;

import java.io.Serializable;

public class Team implements Serializable, FlowTeamItem {
    @SerializedName("nba_id")
    private String nbaId;
    @SerializedName("abbr")
    private String abbr;
    @SerializedName("name")
    private String name;
    @SerializedName("city")
    private String city;
    @SerializedName("conference")
    private String conference;
    @SerializedName("division")
    private String division;
    @SerializedName("is_home_team")
    private boolean isHomeTeam;
    public String getNbaId() {
        return nbaId;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getConference() {
        return conference;
    }

    public String getDivision() {
        return division;
    }

    /**
     * Carries no SerializedName annotation; the chart color in teamColor() is parsed from this
     * string, so it must be set before that call.
     */
    private String teamColor;
    public String getTeamColor() {
        return teamColor;
    }

    public void setTeamColor(String teamColor) {
        this.teamColor = teamColor;
    }

    public boolean isHomeTeam() {
        return isHomeTeam;
    }

    public int getLogo() {
        return getLogo(abbr);
    }

    /**
     * The abbreviation is lower-cased first, so "MEM", "Mem" and "mem" all give the grizzlies
     * drawable. A null abbreviation gives 0, which is not a resource id, while an unknown one
     * gives the transparent color resource instead of a drawable.
     */
    public static int getLogo(String abbr) {
        if (abbr == null) {
            return 0;
        }
        switch (abbr.toLowerCase()) {
            case "atl":
                return R.drawable.hawks;
            case "bkn":
                return R.drawable.nets;
            case "bos":
                return R.drawable.celtics;
            case "cha":
                return R.drawable.hornets;
            case "chi":
                return R.drawable.bulls;
            case "cle":
                return R.drawable.cavs;
            case "dal":
                return R.drawable.mavericks;
            case "den":
                return R.drawable.nuggets;
            case "det":
                return R.drawable.pistons;
            case "gsw":
                return R.drawable.warriors;
            case "hou":
                return R.drawable.rockets;
            case "ind":
                return R.drawable.pacers;
            case "lac":
                return R.drawable.clippers;
            case "lal":
                return R.drawable.lakers;
            case "mem":
                return R.drawable.grizzlies;
            case "chn":
                return R.drawable.china;
            case "cro":
                return R.drawable.croatia;
            case "mia":
                return R.drawable.heat;
            case "mil":
                return R.drawable.bucks;
            case "min":
                return R.drawable.timberwolves;
            case "nop":
                return R.drawable.pelicans;
            case "nyk":
                return R.drawable.knicks;
            case "okc":
                return R.drawable.thunder;
            case "orl":
                return R.drawable.magic;
            case "phi":
                return R.drawable.seven_sixers;
            case "phx":
                return R.drawable.suns;
            case "por":
                return R.drawable.blazers;
            case "sac":
                return R.drawable.kings;
            case "sas":
                return R.drawable.spurs;
            case "tor":
                return R.drawable.raptors;
            case "uta":
                return R.drawable.jazz;
            case "was":
                return R.drawable.wizards;
            case "nzb":
                return R.drawable.ic_breakers2;
            case "mac":
                return R.drawable.ic_logo_mhbc;
        }
        return R.color.transparent;
    }

    @Override
    public String toString() {
        return "Team{" +
                "nbaId='" + nbaId + '\'' +
                ", abbr='" + abbr + '\'' +
                ", name='" + name + '\'' +
                ", city='" + city + '\'' +
                ", conference='" + conference + '\'' +
                ", division='" + division + '\'' +
                '}';
    }

    @Override
    public String teamName() {
        // The chart shows the abbreviation, not the full name field.
        return abbr;
    }

    @Override
    public int teamColor() {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws on an unknown or unparsable
        // string, so an unset or bad teamColor fails here.
        return Color.parseColor(teamColor);
    }

    @Override
    public boolean isBold() {
        // This match is case-sensitive and only "MEM" qualifies, unlike getLogo, which accepts any
        // letter case.
        return "MEM".equals(abbr);
    }
}
