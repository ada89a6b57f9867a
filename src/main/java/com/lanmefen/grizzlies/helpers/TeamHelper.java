/*
 * Lookups over game roster lists: a player's name or photo by id, the players who took shots in a
 * given quarter, and a name array for a picker. Stats are matched by int id, photo models by the
 * id's decimal string. A miss returns an empty string or an empty list.
 */
package com.lanmefen.grizzlies.helpers;

import android.text.TextUtils;

import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.game.GameShotsStats;
import com.lanmefen.grizzlies.model.game.PlayerPhoto;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.model.game.Shot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeamHelper {
    /**
     * Returns the first player whose pid matches, formatted as first and last name with the
     * default locale; null, empty or no match gives "".
     */
    public static String findPlayerNameFromId(List<PlayerWithStats> mStats, int id) {
        if (mStats != null && mStats.size() > 0) {
            for (PlayerWithStats player : mStats) {
                if (player.getPid() == id) {
                    return String.format(Locale.getDefault(), "%s %s", player.getFn(), player.getLn());
                }
            }
        }
        return "";
    }
    /**
     * Stops at the first id match, for example id 123 matching the string "123"; prefers the thumb
     * and falls back to large when the thumb is null or empty, and a match with no photo object
     * gives "".
     */
    public static  String findPlayerPhoto(List<PlayerPhoto> mPhotos, int id) {
        String name = "";
        if (mPhotos != null && mPhotos.size() > 0) {
            for (PlayerPhoto player : mPhotos) {
                if (("" + id).equals(player.getNbaId())) {
                    if (player.getPhoto() != null) {
                        name = !TextUtils.isEmpty(player.getPhoto().getThumb())
                                ? player.getPhoto().getThumb() : player.getPhoto().getLarge();
                    }
                    break;
                }
            }
        }
        return name;
    }

    /**
     * Same thumb-then-large rule as findPlayerPhoto, but matched on getLeaguePlayerId, with the
     * photo object read without a null check.
     */
    public static  String findPlayerPhotoFromModels(List<Player> mPhotos, int id) {
        String name = "";
        if (mPhotos != null && mPhotos.size() > 0) {
            for (Player player : mPhotos) {
                if (("" + id).equals(player.getLeaguePlayerId())) {
                    name = !TextUtils.isEmpty(player.getPhoto().getThumb())
                            ? player.getPhoto().getThumb() : player.getPhoto().getLarge();
                    break;
                }
            }
        }
        return name;
    }

    /**
     * Lists each player once, in the order of their first shot; an empty list comes back when
     * stats or shots are null or empty or the quarter type is unknown, while mGameShot itself must
     * be non-null.
     */
    static List<PlayerWithStats> findPlayersByQuarter(final List<PlayerWithStats> mStats, final GameShotsStats mGameShot, final int mQuarterType, int otIndex) {
        List<PlayerWithStats> playerList = new ArrayList<>();
        Shot.List shotList = getShotList(mGameShot, mQuarterType, otIndex);
        if (mStats != null
                && mStats.size() > 0
                && shotList != null
                && shotList.size() > 0) {

            for (Shot shot : shotList) {
                for (PlayerWithStats player : mStats) {
                    if (player.getPid() == shot.getPid() && !playerList.contains(player)) {
                        playerList.add(player);
                    }
                }
            }
        }
        return playerList;
    }

    // quarter types 1-4 are the regular quarters, 5 is overtime
    private static Shot.List getShotList(GameShotsStats mGameShot, int mQuarterType, int otIndex) {
        switch (mQuarterType) {
            case GameHelper.FIRST_QUARTER_TYPE:
                return mGameShot.getFirstQuarter();
            case GameHelper.SECOND_QUARTER_TYPE:
                return mGameShot.getSecondQuarter();
            case GameHelper.THIRD_QUARTER_TYPE:
                return mGameShot.getThirdQuarter();
            case GameHelper.FOURTH_QUARTER_TYPE:
                return mGameShot.getFourthQuarter();
            case GameHelper.OVERTIME_TYPE:
                return mGameShot.getOT(otIndex);
        }
        return null;
    }

    /**
     * Entry 0 is "All Players" and player i sits at index i+1, so 3 players give an array of 4.
     */
    static String[] findPlayersName(List<PlayerWithStats> mStats) {
        if (mStats != null && mStats.size() > 0) {
            String[] names = new String[mStats.size() + 1];
            names[0] = "All Players";
            int i = 1;
            for (PlayerWithStats player : mStats) {
                names[i] = String.format(Locale.getDefault(), "%s %s", player.getFn(), player.getLn());
                i++;
            }
            return names;
        }
        //always return at least two entries
        return new String[]{"All Players", "All Players"};
    }
}
