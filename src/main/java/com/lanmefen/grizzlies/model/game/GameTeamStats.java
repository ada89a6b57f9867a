/*
 * Holds one team's box-score totals as plain int counters and carries them between Android
 * components as a Parcelable. There are no @SerializedName annotations, so Gson fills each field
 * from the JSON key that matches its name exactly. A key missing from the JSON leaves the field at
 * 0, so a zero cannot be told apart from an absent value. The class only stores and passes on
 * counts: shooting percentages and other ratios are not computed here. The Parcel constructor
 * reads the 27 ints in the same order that writeToParcel writes them.
 */
package com.lanmefen.grizzlies.model.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Statistic item
 */
public class GameTeamStats implements Parcelable {

    /**
     * Personal Fouls
     */
    private int pf;
    /**
     * Team fouls
     */
    private int tf;
    /**
     * Assists
     */
    private int ast;
    /**
     * Team Blocks
     */
    private int ble;
    /**
     * Blocks
     */
    private int blk;
    /**
     * FIELD GOALS ATTEMPTS
     */
    private int fga;
    /**
     * FIELD GOALS MADE
     */
    private int fgm;
    /**
     * FREETHROW ATTEMPTS
     */
    private int fta;
    /**
     * FREETHROW MADE
     */
    private int ftm;
    /**
     * Points in paint
     */
    private int pip;
    /**
     * Rebounds
     */
    private int reb;
    /**
     * Scoring Points
     */
    private int scp;
    /**
     * Steals
     */
    private int stl;
    /**
     * Turnovers
     */
    private int tov;
    /**
     * Three Attempts
     */
    private int tpa;
    /**
     * Three Made
     */
    private int tpm;
    /**
     * Parceled in sequence between tpm and dreb. Moving this field means moving both of its parcel
     * lines as well.
     */
    private int bpts;
    /**
     * Defensive Rebounds
     */
    private int dreb;
    /**
     * Offensive Rebounds
     */
    private int oreb;
    /**
     * Points in Paint Attempt
     */
    private int pipa;
    /**
     * Paint Points Made
     */
    private int pipm;
    /**
     * Fast Break Points
     */
    private int fbpts;
    /**
     * Points off turnovers
     */
    private int potov;
    /**
     * Rebounds
     */
    private int tmreb;
    /**
     * Team Turnovers
     */
    private int tmtov;

    /**
     * These two are the last values in the parcel, written and read after tmtov.
     */
    private int fbptsa;
    private int fbptsm;

    /**
     * Each getter returns the raw count as deserialized, with no derived value.
     */
    public int getPf() {
        return pf;
    }

    public int getTf() {
        return tf;
    }

    public int getAst() {
        return ast;
    }

    public int getBle() {
        return ble;
    }

    public int getBlk() {
        return blk;
    }

    public int getFga() {
        return fga;
    }

    public int getFgm() {
        return fgm;
    }

    public int getFta() {
        return fta;
    }

    public int getFtm() {
        return ftm;
    }

    public int getPip() {
        return pip;
    }

    public int getReb() {
        return reb;
    }

    public int getScp() {
        return scp;
    }

    public int getStl() {
        return stl;
    }

    public int getTov() {
        return tov;
    }

    public int getTpa() {
        return tpa;
    }

    public int getTpm() {
        return tpm;
    }

    public int getBpts() {
        return bpts;
    }

    public int getDreb() {
        return dreb;
    }

    public int getOreb() {
        return oreb;
    }

    public int getPipa() {
        return pipa;
    }

    public int getPipm() {
        return pipm;
    }

    public int getFbpts() {
        return fbpts;
    }

    public int getPotov() {
        return potov;
    }

    public int getTmreb() {
        return tmreb;
    }

    public int getTmtov() {
        return tmtov;
    }

    public int getFbptsa() {
        return fbptsa;
    }

    public int getFbptsm() {
        return fbptsm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pf);
        dest.writeInt(this.tf);
        dest.writeInt(this.ast);
        dest.writeInt(this.ble);
        dest.writeInt(this.blk);
        dest.writeInt(this.fga);
        dest.writeInt(this.fgm);
        dest.writeInt(this.fta);
        dest.writeInt(this.ftm);
        dest.writeInt(this.pip);
        dest.writeInt(this.reb);
        dest.writeInt(this.scp);
        dest.writeInt(this.stl);
        dest.writeInt(this.tov);
        dest.writeInt(this.tpa);
        dest.writeInt(this.tpm);
        dest.writeInt(this.bpts);
        dest.writeInt(this.dreb);
        dest.writeInt(this.oreb);
        dest.writeInt(this.pipa);
        dest.writeInt(this.pipm);
        dest.writeInt(this.fbpts);
        dest.writeInt(this.potov);
        dest.writeInt(this.tmreb);
        dest.writeInt(this.tmtov);
        dest.writeInt(this.fbptsa);
        dest.writeInt(this.fbptsm);
    }

    /**
     * The no-argument constructor lets Gson create the object and leave absent counters at 0.
     */
    public GameTeamStats() {
    }

    /**
     * Reads the same 27 ints in the same order as writeToParcel.
     */
    protected GameTeamStats(Parcel in) {
        this.pf = in.readInt();
        this.tf = in.readInt();
        this.ast = in.readInt();
        this.ble = in.readInt();
        this.blk = in.readInt();
        this.fga = in.readInt();
        this.fgm = in.readInt();
        this.fta = in.readInt();
        this.ftm = in.readInt();
        this.pip = in.readInt();
        this.reb = in.readInt();
        this.scp = in.readInt();
        this.stl = in.readInt();
        this.tov = in.readInt();
        this.tpa = in.readInt();
        this.tpm = in.readInt();
        this.bpts = in.readInt();
        this.dreb = in.readInt();
        this.oreb = in.readInt();
        this.pipa = in.readInt();
        this.pipm = in.readInt();
        this.fbpts = in.readInt();
        this.potov = in.readInt();
        this.tmreb = in.readInt();
        this.tmtov = in.readInt();
        this.fbptsa = in.readInt();
        this.fbptsm = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GameTeamStats> CREATOR = new Parcelable.Creator<GameTeamStats>() {
        @Override
        public GameTeamStats createFromParcel(Parcel source) {
            return new GameTeamStats(source);
        }

        @Override
        public GameTeamStats[] newArray(int size) {
            return new GameTeamStats[size];
        }
    };
}
