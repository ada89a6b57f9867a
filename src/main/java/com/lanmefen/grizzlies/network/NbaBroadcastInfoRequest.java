/*
 * Requests the scoreboard broadcast data for the current day, parsed into BroadcastInfoResponse.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.broadcast_info.BroadcastInfoResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Broadcast information from today's scoreboard.
 */
public class NbaBroadcastInfoRequest extends BaseNetworkRequest {

    @Override
    public Class getDataClass() {
        return BroadcastInfoResponse.class;
    }

    @Override
    public String getURL() {
        // The date is recomputed on each call in the default time zone, so the URL changes after
        // midnight; Locale.US keeps the eight digits ASCII.
        return String.format(EndPoints.NBA_BROADCAST_INFO_API, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }
}
