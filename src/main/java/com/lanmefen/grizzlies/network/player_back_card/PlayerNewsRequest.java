/*
 * Request for articles that mention one player, sent with fixed extra headers and parsed as
 * NBANewsResponse.
 */
package com.lanmefen.grizzlies.network.player_back_card;

import androidx.collection.ArrayMap;

import com.lanmefen.grizzlies.model.NBANewsResponse;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;

import java.util.Map;

public class PlayerNewsRequest extends BaseNetworkRequest {

    private String playerId;

    public PlayerNewsRequest (String playerId){

        this.playerId = playerId;

    }

    @Override
    public String getURL () {
        // The id is concatenated without encoding, so a null id becomes the text null.
        return "https://api.nba.net/2/grizzlies/article?players=" + playerId;
    }

    @Override
    public Map<String, String> getExtraHeaders(){

        // The headers add a fixed access token, ask caches not to serve a stored reply, accept
        // gzip or deflate bodies and ask the server to close the connection afterwards.
        Map<String,String> headers = new ArrayMap<>();
        headers.put("accesstoken", "internal|YOUR_ACCESS_TOKEN");
        headers.put("cache-control", "no-cache");
        headers.put("accept-encoding", "gzip, deflate");
        headers.put("Connection", "close");
        return headers;

    }

    @Override
    public Class getDataClass () {
        return NBANewsResponse.class;
    }
}
