/*
 * Holds a game's shots grouped by period in a SparseArray, along with the photos of the players
 * involved. Accessors for the four quarters and the overtimes read fixed keys, and each one first
 * checks the array size. Each accessor returns null when that period is not present. It
 * round-trips through a Parcel.
 */
package com.lanmefen.grizzlies.model.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Class third model in game, shots
 */
public class GameShotsStats implements Parcelable {

    /**
     * Keys are period indexes from 0: 0 to 3 are the quarters and 4 onward are overtimes. The size
     * checks assume the keys run 0 to n-1 with no gaps.
     */
    private SparseArray<Shot.List> stages;
    private ArrayList<PlayerPhoto> players;

    public ArrayList<PlayerPhoto> getPlayers() {
        return players;
    }

    public Shot.List getOT(int index) {
        // getOT(0) reads key 4, the first overtime. It returns null unless more than 4 + index
        // periods are stored.
        return (stages != null && stages.size() > 4 + index) ? stages.get(4 + index) : null;
    }

    public GameShotsStats(SparseArray<Shot.List> stages, ArrayList<PlayerPhoto> players) {
        this.stages = stages;
        this.players = players;
    }

    public Shot.List getFirstQuarter() {
        return (stages != null && stages.size() > 0) ? stages.get(0) : null;
    }

    public Shot.List getSecondQuarter() {
        return (stages != null && stages.size() > 1) ? stages.get(1) : null;
    }

    public Shot.List getThirdQuarter() {
        return (stages != null && stages.size() > 2) ? stages.get(2) : null;
    }

    public Shot.List getFourthQuarter() {
        return (stages != null && stages.size() > 3) ? stages.get(3) : null;
    }

    public int getSize() {
        return stages != null ? stages.size() : 0;
    }

    /**
     * Checks only that more than four periods are stored.
     */
    public boolean hasOverTime() {
        return stages != null && stages.size() > 4;
    }

    public GameShotsStats() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw cast lets the typed array pass to writeSparseArray. Each value is written with
        // Parcel's generic writeValue.
        dest.writeSparseArray((SparseArray) this.stages);
        dest.writeTypedList(this.players);
    }

    protected GameShotsStats(Parcel in) {
        // The class loader of Shot.List is used to rebuild the stored values.
        this.stages = in.readSparseArray(Shot.List.class.getClassLoader());
        this.players = in.createTypedArrayList(PlayerPhoto.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GameShotsStats> CREATOR = new Parcelable.Creator<GameShotsStats>() {
        @Override
        public GameShotsStats createFromParcel(Parcel source) {
            return new GameShotsStats(source);
        }

        @Override
        public GameShotsStats[] newArray(int size) {
            return new GameShotsStats[size];
        }
    };
}
