/*
 * Loads the second team's talent videos in two steps through Retrofit: pages of the channel
 * search, then details of chosen video ids. Both calls share one enqueue helper that turns
 * Retrofit's callback into the listener's success or failure. Calls run asynchronously, and the
 * listener is invoked from Retrofit's callback.
 */
package com.lanmefen.grizzlies.network.talent_video;

import com.lanmefen.grizzlies.core.BaseResponseListener;
import com.lanmefen.grizzlies.model.youtube.YoutubeResponse;
import com.lanmefen.grizzlies.model.youtube.YoutubeVideoResponse;
import com.lanmefen.grizzlies.network.RetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the second team's talent videos: pages of its channel's videos, then those videos' details.
 */
public class YoutubeApi {
    private static final String CHANNEL_ID = "UCMI7peRo8jeHg4j0DLebqlw";
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Obtained once per instance from the shared provider.
     */
    private final GoogleApiService service = RetrofitProvider.getGoogleApiService();

    /** One page of the channel's videos; a null token loads the first page. */
    public void loadChannels(String pageToken, BaseResponseListener<YoutubeResponse> listener) {
        enqueue(service.getChannelVideos(CHANNEL_ID, API_KEY, pageToken), listener);
    }

    /** Details of the videos with the given comma-separated ids. */
    public void loadVideos(String ids, BaseResponseListener<YoutubeVideoResponse> listener) {
        enqueue(service.getVideos(ids, API_KEY), listener);
    }

    private static <T> void enqueue(Call<T> call, BaseResponseListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Only a successful status with a body counts as success; a 404 or a 200 with an
                // empty body reports the HTTP status message instead.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network or parsing failures report the throwable's message, which may be null.
                listener.onFailure(t.getMessage());
            }
        });
    }
}
