/*
 * Describes the standings request: a fixed league-data standings URL, parsed into Standing.List,
 * with cache reads and writes both on so repeat loads can skip the network.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.Standing;

public class StandingsRequest extends BaseNetworkRequest {

    @Override
    public Class getDataClass() {
        return Standing.List.class;
    }

    @Override
    public String getURL() {
        return "https://league-data.example/api/v2/teams/standings/?context=MEM";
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
