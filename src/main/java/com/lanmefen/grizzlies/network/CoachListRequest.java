/*
 * Fetches the team's coach list from the profile service, parsed as Coach.List, and asks for
 * cached data to be both loaded and saved.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.Coach;

public class CoachListRequest extends BaseNetworkRequest {

    @Override
    public String getURL() {
        return EndPoints.TEAM_COACHES_URL;
    }

    @Override
    public Class getDataClass() {
        return Coach.List.class;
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
