/*
 * Groups one Leader entry per statistic, ten in all, each pairing a Player with its value kept as
 * a string. The fields have no setters, so they are filled only from outside the class's code; any
 * stat left unset stays null, and toString prints it as null.
 */
package com.lanmefen.grizzlies.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Leaders implements Serializable {
    private Leader blk;
    private Leader reb;
    private Leader stl;
    private Leader fgp;
    private Leader tov;
    private Leader ftp;
    private Leader ast;
    private Leader pts;
    private Leader min;
    private Leader tpp;

    public Leader getBlk() {
        return blk;
    }

    public Leader getReb() {
        return reb;
    }

    public Leader getStl() {
        return stl;
    }

    public Leader getFgp() {
        return fgp;
    }

    public Leader getTov() {
        return tov;
    }

    public Leader getFtp() {
        return ftp;
    }

    public Leader getAst() {
        return ast;
    }

    public Leader getPts() {
        return pts;
    }

    public Leader getMin() {
        return min;
    }

    public Leader getTpp() {
        return tpp;
    }

    @Override
    public String toString() {
        return "Leaders{" +
                "blk=" + blk +
                ", reb=" + reb +
                ", stl=" + stl +
                ", fgp=" + fgp +
                ", tov=" + tov +
                ", ftp=" + ftp +
                ", ast=" + ast +
                ", pts=" + pts +
                ", min=" + min +
                ", tpp=" + tpp +
                '}';
    }

    /**
     * An inner, non-static class, so every Leader holds a reference to an enclosing Leaders, and
     * Java serialization of a Leader also writes that enclosing object.
     */
    public class Leader implements Serializable {
        @SerializedName("player")
        private Player player;
        @SerializedName("value")
        private String value;

        public Player getPlayer() {
            return player;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "Leader{" +
                    "player=" + player +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
