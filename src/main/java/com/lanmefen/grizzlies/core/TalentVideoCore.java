/*
 * Contract for per-player video lookups: names are registered, a listener is attached for each
 * player, and fetchVideosForTalent triggers delivery of that player's videos to its listener.
 */
package com.lanmefen.grizzlies.core;

import com.lanmefen.grizzlies.model.youtube.YoutubeResponse;
import com.lanmefen.grizzlies.model.youtube.YoutubeVideoItem;
import com.lanmefen.grizzlies.model.youtube.YoutubeVideoResponse;

import java.util.List;

/**
 * TalentVideo core.
 * Responsible for TalentVideo endpoint
 */
public interface TalentVideoCore {

    interface TalentVideoListener extends BaseResponseListener<List<YoutubeVideoItem>> {}
    /**
     * Callback types for the two YouTube request stages: first the channel listing, then the video
     * details.
     */
    interface YoutubeResponseListener extends BaseResponseListener<YoutubeResponse> {}
    interface YoutubeVideoResponseListener extends BaseResponseListener<YoutubeVideoResponse> {}


    void registerTalentsName(List<String> talents);

    void registerListenerForPlayer(String talent, TalentVideoListener listener);

    void removeListenerForPlayer(String talent);

    void fetchVideosForTalent(String player);

}
