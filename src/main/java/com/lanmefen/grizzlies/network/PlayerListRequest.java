/*
 * Describes the team roster request: it reads from EndPoints.TEAM_ROSTER_URL, parses into
 * Player.List, and turns on both cache flags that VolleyNetworkProcessor checks.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.Player;

public class PlayerListRequest extends BaseNetworkRequest {

    @Override
    public String getURL() {
        return EndPoints.TEAM_ROSTER_URL;
    }

    @Override
    public Class getDataClass() {
        return Player.List.class;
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
