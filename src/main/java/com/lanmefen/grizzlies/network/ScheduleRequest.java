/*
 * Describes the game schedule request: a fixed league-data games URL, parsed into Game.List, and
 * without overriding either cache flag.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.Game;

public class ScheduleRequest extends BaseNetworkRequest {

    @Override
    public Class getDataClass() {
        return Game.List.class;
    }

    @Override
    public String getURL() {
        return "https://league-data.example/api/v2/games/?context=MEM";
    }
}
