/*
 * Orders players alphabetically by last name when both have one. Otherwise it orders them by first
 * name when both have one. Any other pair compares as equal.
 */
package com.lanmefen.grizzlies.utils.comparators;

import com.lanmefen.grizzlies.model.game.PlayerWithStats;

import java.util.Comparator;

public class PlayerStatModelNameComparator implements Comparator<PlayerWithStats> {

    public int compare(PlayerWithStats playerModel, PlayerWithStats t2) {
        if (playerModel.getLn() != null && t2.getLn() != null)
            return playerModel.getLn().compareTo(t2.getLn());
        else if (playerModel.getFn() != null && t2.getFn() != null)
            return playerModel.getFn().compareTo(t2.getFn());
        else return 0;
    }
}
