/*
 * A string-keyed map of MatchupItem entries that also carries a season string.
 */
package com.lanmefen.grizzlies.model.matchup;

import java.util.HashMap;

public class MatchupResponse extends HashMap<String, MatchupItem> {
    private String season;

    public String getSeason() {
        return season;
    }
}
