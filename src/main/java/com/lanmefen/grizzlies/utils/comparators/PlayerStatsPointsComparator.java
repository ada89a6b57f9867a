/*
 * Sorts players by points, highest first, by comparing the second argument with the first. Any
 * exception while reading points makes the pair compare as equal.
 */
package com.lanmefen.grizzlies.utils.comparators;

import com.lanmefen.grizzlies.model.game.PlayerWithStats;

import java.util.Comparator;

public class PlayerStatsPointsComparator implements Comparator<PlayerWithStats> {

    public int compare(PlayerWithStats playerStatsEntity, PlayerWithStats t2) {
        try {
            return Integer.compare(t2.getPts(), playerStatsEntity.getPts());
        } catch (Exception ex) {
            return 0;
        }
    }
}
