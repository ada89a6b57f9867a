/*
 * Pairs a regular PlayerCardStat list with one current entry; with only getters, fields stay null
 * unless set reflectively.
 */
package com.lanmefen.grizzlies.model.player;

import com.lanmefen.grizzlies.model.PlayerCardStat;

import java.util.ArrayList;

public class PlayerStatResponse {

    private ArrayList<PlayerCardStat> regular;

    private PlayerCardStat current;

    public ArrayList<PlayerCardStat> getRegular() {
        return regular;
    }

    public PlayerCardStat getCurrent() {
        return current;
    }

}
