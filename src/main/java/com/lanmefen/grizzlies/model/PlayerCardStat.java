/*
 * Holds one row of a player's stat line, made up of a team and a label plus game counts and
 * per-game or percentage figures, and passes it between Android components as a Parcelable. The
 * class has no setters. In the shown code, fields are filled only from a Parcel, while the
 * no-argument constructor leaves every number at zero. The getters hand the values out, with
 * getTeam reducing the nested team to its abbreviation.
 */
package com.lanmefen.grizzlies.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmefen.grizzlies.model.player.PlayerTeam;

public class PlayerCardStat implements Parcelable {

    // player stats response
    private PlayerTeam team;
    private String label;
    private int gp; // games played
    private int gs; // games started
    private float min;
    private float fgp; // field goal percentage
    private float tpp; // 3-point percentage
    private float ftp; // free throw perecntage
    private float reb; // total rebounds per game
    private float ast; // assists
    private float stl; // steals
    private float blk; // blocks
    private float pts; // points
    private float oreb; // offensive rebounds per game
    private float dreb; // defensive rebounds per game
    private float astr;
    private float tov; // turnovers
    private float pf; // fouls

    /**
     * Starts every numeric stat at zero, so a row with no data shows zeros; team and label stay
     * null, and getTeam then returns an empty string.
     */
    public PlayerCardStat() {
        gp = 0;
        gs = 0;
        min = 0;
        fgp = 0;
        tpp = 0;
        ftp = 0;
        reb = 0;
        ast = 0;
        stl = 0;
        blk = 0;
        pts = 0;
        oreb = 0;
        dreb = 0;
        astr = 0;
        tov = 0;
        pf = 0;
    }

    /**
     * Reads in the same order writeToParcel writes: team, label, the two int counts, then fourteen
     * floats. Changing the order or a type in one method and not the other misreads every later
     * field.
     */
    protected PlayerCardStat(Parcel in) {
        team = in.readParcelable(PlayerTeam.class.getClassLoader());
        label = in.readString();
        gp = in.readInt();
        gs = in.readInt();
        min = in.readFloat();
        fgp = in.readFloat();
        tpp = in.readFloat();
        ftp = in.readFloat();
        reb = in.readFloat();
        ast = in.readFloat();
        stl = in.readFloat();
        blk = in.readFloat();
        pts = in.readFloat();
        oreb = in.readFloat();
        dreb = in.readFloat();
        astr = in.readFloat();
        tov = in.readFloat();
        pf = in.readFloat();
    }

    public String getTeam() {
        // Returns only the team's abbreviation, or an empty string when no team was set, so
        // callers can show it without a null check.
        return team != null ? team.getAbbr() : "";
    }

    public String getLabel() {
        return label;
    }

    /**
     * gp and gs are stored as int but widened to float here, so 12 games comes back as 12.0.
     */
    public float getGp() {
        return gp;
    }

    public float getGs() {
        return gs;
    }

    public float getMin() {
        return min;
    }

    public float getFgp() {
        return fgp;
    }

    public float getTpp() {
        return tpp;
    }

    public float getFtp() {
        return ftp;
    }

    public float getReb() {
        return reb;
    }

    public float getAst() {
        return ast;
    }

    public float getStl() {
        return stl;
    }

    public float getBlk() {
        return blk;
    }

    public float getPts() {
        return pts;
    }

    public float getOreb() {
        return oreb;
    }

    public float getDreb() {
        return dreb;
    }

    public float getAstr() {
        return astr;
    }

    public float getTov() {
        return tov;
    }

    public float getPf() {
        return pf;
    }

    @Override
    public String toString() {
        return "PlayerStatEntity{" +
                "team='" + team + '\'' +
                ", label='" + label + '\'' +
                ", gp=" + gp +
                ", gs=" + gs +
                ", min=" + min +
                ", fgp=" + fgp +
                ", tpp=" + tpp +
                ", ftp=" + ftp +
                ", reb=" + reb +
                ", ast=" + ast +
                ", stl=" + stl +
                ", blk=" + blk +
                ", pts=" + pts +
                ", oreb=" + oreb +
                ", dreb=" + dreb +
                ", astr=" + astr +
                ", tov=" + tov +
                ", pf=" + pf +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The team goes first as a nested Parcelable; a null team is written as null and reads
        // back as null in the Parcel constructor.
        dest.writeParcelable(team, flags);
        dest.writeString(label);
        dest.writeInt(gp);
        dest.writeInt(gs);
        dest.writeFloat(min);
        dest.writeFloat(fgp);
        dest.writeFloat(tpp);
        dest.writeFloat(ftp);
        dest.writeFloat(reb);
        dest.writeFloat(ast);
        dest.writeFloat(stl);
        dest.writeFloat(blk);
        dest.writeFloat(pts);
        dest.writeFloat(oreb);
        dest.writeFloat(dreb);
        dest.writeFloat(astr);
        dest.writeFloat(tov);
        dest.writeFloat(pf);
    }

    /**
     * Rebuilds rows from a Parcel through the protected constructor; Android looks this field up
     * by the name CREATOR.
     */
    public static final Creator<PlayerCardStat> CREATOR = new Creator<PlayerCardStat>() {
        @Override
        public PlayerCardStat createFromParcel(Parcel in) {
            return new PlayerCardStat(in);
        }

        @Override
        public PlayerCardStat[] newArray(int size) {
            return new PlayerCardStat[size];
        }
    };
}
