/*
 * Requests the league player leaders, filling TEAM_LEADERS with a fixed context value. The
 * response is parsed into Leaders, and the request asks for cached data to be both loaded and
 * saved.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.Leaders;

import java.util.Locale;

public class LeaderListRequest extends BaseNetworkRequest {

    private String teamId;

    public LeaderListRequest(String teamId) {
        this.teamId = teamId;
    }

    @Override
    public String getURL() {
        // Locale.ENGLISH keeps formatting independent of the device locale.
        return String.format(Locale.ENGLISH, EndPoints.TEAM_LEADERS, "MEM");
    }

    @Override
    public Class getDataClass() {
        return Leaders.class;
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
