package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.broadcast_info.BroadcastInfoResponse;

/**
 * Broadcast information from a fixed scoreboard URL.
 */
public class NbaBroadcastInfoRequest extends BaseNetworkRequest {

    @Override
    public Class getDataClass() {
        return BroadcastInfoResponse.class;
    }

    @Override
    public String getURL() {
        return EndPoints.NBA_BROADCAST_INFO_API;
    }
}
