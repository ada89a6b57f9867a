/*
 * Retrofit description of two video-service calls: a channel search returning up to 50 videos per
 * page, newest first, and a details lookup for given ids. Retrofit joins each path's fixed
 * parameters with the annotated arguments.
 */
package com.lanmefen.grizzlies.network.talent_video;

import com.lanmefen.grizzlies.model.youtube.YoutubeResponse;
import com.lanmefen.grizzlies.model.youtube.YoutubeVideoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The video service's search (a channel's videos, page by page) and video details (with tags).
 */
public interface GoogleApiService {

    /**
     * Retrofit leaves out a null page token, so a null token asks for the first page.
     */
    @GET("youtube/v3/search?part=snippet&order=date&type=video&maxResults=50")
    Call<YoutubeResponse> getChannelVideos(@Query("channelId") String channelId, @Query("key") String key,
                                           @Query("pageToken") String pageToken);

    @GET("youtube/v3/videos?part=snippet")
    Call<YoutubeVideoResponse> getVideos(@Query("id") String ids, @Query("key") String key);
}
