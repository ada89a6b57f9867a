/*
 * Sorts players by rebounds, highest first, because the second argument's total is compared
 * against the first's.
 */
package com.lanmefen.grizzlies.utils.comparators;

import com.lanmefen.grizzlies.model.game.PlayerWithStats;

import java.util.Comparator;

public class PlayerStatsReboundsComparator implements Comparator<PlayerWithStats> {

    public int compare(PlayerWithStats playerStatsEntity, PlayerWithStats t2) {
        return Integer.compare(t2.getReb(), playerStatsEntity.getReb());
    }
}
