/*
 * Models one player's entry in a stats response as parsed by Gson. Identity fields map to
 * SerializedName keys, and a nested Stats object holds fields that map to JSON keys of the same
 * names. Unlike Player, the outer class is not Parcelable, and only the nested Stats is
 * Serializable. getLetterLastName shapes the name for display the same way Player does, and the
 * List subclass gives parsers a concrete type for an array of entries.
 */
package com.lanmefen.grizzlies.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerStats {

    @SerializedName("nba_id")
    private String nbaId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("position")
    private String position;
    /**
     * Null when the response has no stats object, so callers of getStats should check before
     * reading figures.
     */
    @SerializedName("stats")
    private Stats stats;

    public String getNbaId() {
        return nbaId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPosition() {
        return position;
    }

    public Stats getStats() {
        return stats;
    }

    /**
     * Same rule as Player: "jane" and "Doe" give "J. Doe"; a missing last name leaves a trailing
     * ". " and missing names give an empty string.
     */
    public String getLetterLastName() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            sb.append(firstName.toUpperCase(), 0, 1).append(". ");
        }
        if (!TextUtils.isEmpty(lastName)) {
            sb.append(lastName);
        }

        return sb.toString();
    }

    @Override
    public String toString() {
        return "PlayerStats{" +
                "nbaId='" + nbaId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", position='" + position + '\'' +
                ", stats=" + stats +
                '}';
    }

    /**
     * With no SerializedName annotations, Gson fills each field from the JSON key that matches its
     * name exactly; absent keys leave the numbers at zero.
     */
    public class Stats implements Serializable {
        private int gp;
        private int gs;
        private float pf;
        private float ast;
        private float blk;
        private float fgp;
        private float ftp;
        private float min;
        private float pts;
        private float reb;
        private float stl;
        private float tov;
        private float tpp;
        private float dreb;
        private float oreb;

        /**
         * Unlike PlayerCardStat, the game counts are returned as int here.
         */
        public int getGp() {
            return gp;
        }

        public int getGs() {
            return gs;
        }

        public float getPf() {
            return pf;
        }

        public float getAst() {
            return ast;
        }

        public float getBlk() {
            return blk;
        }

        public float getFgp() {
            return fgp;
        }

        public float getFtp() {
            return ftp;
        }

        public float getMin() {
            return min;
        }

        public float getPts() {
            return pts;
        }

        public float getReb() {
            return reb;
        }

        public float getStl() {
            return stl;
        }

        public float getTov() {
            return tov;
        }

        public float getTpp() {
            return tpp;
        }

        public float getDreb() {
            return dreb;
        }

        public float getOreb() {
            return oreb;
        }

        @Override
        public String toString() {
            // Every value, numbers included, is printed inside single quotes, for example gp='12'.
            return "Leader{" +
                    "gp='" + gp + '\'' +
                    ", gs='" + gs + '\'' +
                    ", pf='" + pf + '\'' +
                    ", ast='" + ast + '\'' +
                    ", blk='" + blk + '\'' +
                    ", fgp='" + fgp + '\'' +
                    ", ftp='" + ftp + '\'' +
                    ", min='" + min + '\'' +
                    ", pts='" + pts + '\'' +
                    ", reb='" + reb + '\'' +
                    ", stl='" + stl + '\'' +
                    ", tov='" + tov + '\'' +
                    ", tpp='" + tpp + '\'' +
                    ", dreb='" + dreb + '\'' +
                    ", oreb='" + oreb + '\'' +
                    '}';
        }
    }

    /**
     * Concrete list type, so a reflection-based parser can read the PlayerStats element type from
     * a plain class token.
     */
    public static class List extends ArrayList<PlayerStats> {}
}
