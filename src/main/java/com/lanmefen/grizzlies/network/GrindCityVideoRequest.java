/*
 * Requests one page of channel video search results parsed into YoutubeResponse; the constructor's
 * token selects which page.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.youtube.YoutubeResponse;

public class GrindCityVideoRequest extends BaseNetworkRequest {

    private String mNextPageToken;

    public GrindCityVideoRequest(String nextPageToken) {
        mNextPageToken = nextPageToken;
    }

    @Override
    public String getURL() {
        // A null token fetches the first page; otherwise the token is appended as given, with no
        // URL encoding.
        return (mNextPageToken == null) ? EndPoints.GRIND_CITY_VIDEO_API : EndPoints.GRIND_CITY_VIDEO_API + "&pageToken=" + mNextPageToken;
    }

    @Override
    public Class getDataClass() {
        return YoutubeResponse.class;
    }
}
