/*
 * Request for a player's team sport profile: the int id is appended to the TEAM_PLAYER_DETAIL
 * endpoint, and the body is parsed as SportProfileDetails.
 */
package com.lanmefen.grizzlies.network.player_back_card;

import com.lanmefen.grizzlies.model.player.SportProfileDetails;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

public class TeamSportProfileDetailRequest extends BaseNetworkRequest {

    private int playerId;

    public TeamSportProfileDetailRequest(int playerId){
        this.playerId = playerId;
    }

    @Override
    public String getURL() {
        return EndPoints.TEAM_PLAYER_DETAIL + playerId;
    }

    @Override
    public Class getDataClass() {
        return SportProfileDetails.class;
    }
}
