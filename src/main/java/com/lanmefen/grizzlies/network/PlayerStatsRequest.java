/*
 * Describes the player stats request: a fixed league-data URL with context=MEM, parsed into
 * PlayerStats.List, with both cache flags on so repeat loads can be served from memory.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.PlayerStats;

public class PlayerStatsRequest extends BaseNetworkRequest {

    @Override
    public Class getDataClass() {
        return PlayerStats.List.class;
    }

    @Override
    public String getURL() {
        return "https://league-data.example/api/v2/players/stats/?context=MEM";
    }
    
    @Override
    boolean loadFromCacheIfAvailable() {
        return true;
    }

    @Override
    boolean saveToCache() {
        return true;
    }
}
