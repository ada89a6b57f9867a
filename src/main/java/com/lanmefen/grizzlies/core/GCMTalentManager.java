/*
 * Caches YouTube video lists per player name, loads them page by page from a channel listing, and
 * reports results to one listener per player. fetchVideosForTalent answers from the cache when a
 * player already has at least 20 videos or every page has been loaded; otherwise it starts
 * loadData. loadData fetches a channel page, then the video details for that page's ids. It passes
 * those details, the shared videos map and the registered names to SortYoutubeItemsAsync. After
 * sorting, it either notifies every listener or fetches the next page. The loadingData flag keeps
 * a single load chain running at a time.
 */
package com.lanmefen.grizzlies.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.lanmefen.grizzlies.model.youtube.YoutubeItem;
import com.lanmefen.grizzlies.model.youtube.YoutubeResponse;
import com.lanmefen.grizzlies.model.youtube.YoutubeVideoItem;
import com.lanmefen.grizzlies.model.youtube.YoutubeVideoResponse;
import com.lanmefen.grizzlies.network.talent_video.SortYoutubeItemsAsync;
import com.lanmefen.grizzlies.network.talent_video.YoutubeApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GCMTalentManager implements TalentVideoCore {

    /**
     * Null before the first load and again after the last page has been seen.
     */
    private String nextAllVideoPage;
    private Map<String, List<YoutubeVideoItem>> videos = new ArrayMap<>();
    /**
     * Holds at most one listener per player; registering again replaces the previous one.
     */
    private Map<String, TalentVideoCore.TalentVideoListener> listeners = new ArrayMap<>();

    /**
     * Set by loadData and cleared by notifySuccess, notifyError or a finished sort.
     */
    private boolean loadingData = false;
    private boolean allDataLoaded = false;
    private YoutubeApi youtubeApi = new YoutubeApi();
    private Set<String> talentsName = new ArraySet<>();

    @Override
    public void registerTalentsName(List<String> playersNames) {
        if (playersNames != null && !playersNames.isEmpty()) {
            talentsName.addAll(playersNames);
        }
    }

    @Override
    public void registerListenerForPlayer(String player, TalentVideoCore.TalentVideoListener listener) {
        listeners.put(player, listener);
    }

    @Override
    public void removeListenerForPlayer(String player) {
        listeners.remove(player);
    }

    @Override
    public void fetchVideosForTalent(@NonNull String player) {
        List<YoutubeVideoItem> cachedVideos = videos.get(player);
        // For a player seen for the first time: if an earlier run had loaded every page, all lists
        // are emptied and paging starts again. An empty list is then stored for the new player.
        if (cachedVideos == null) {
            if (allDataLoaded && !loadingData) {
                // Loading restarts from the first page, so the other lists start empty again.
                for (Map.Entry<String, List<YoutubeVideoItem>> entry : videos.entrySet()) {
                    entry.setValue(new ArrayList<YoutubeVideoItem>());
                }
                allDataLoaded = false;
            }
            videos.put(player, new ArrayList<YoutubeVideoItem>());
        }
        // cachedVideos was read before the put above, so a first request always falls through to
        // loading. For example, 25 cached videos are returned at once. With 12 cached videos and
        // pages left, a load starts; if one is already running, that chain's notifySuccess
        // delivers them instead.
        if (cachedVideos != null && (allDataLoaded || cachedVideos.size() >= 20)) {
            TalentVideoListener listener = listeners.get(player);
            if (listener != null) {
                listener.onSuccess(cachedVideos);
            }
        } else {
            if (!loadingData) { //Case when we need fetch more data
                loadData();
            }
        }
    }

    private void loadData() {
        loadingData = true;
        youtubeApi.loadChannels(nextAllVideoPage, new YoutubeResponseListener() {
            @Override
            public void onSuccess(YoutubeResponse response) {
                // A page with fewer than 50 items is treated as the last one. For example, 37
                // items ends paging, while exactly 50 keeps the next token.
                allDataLoaded = response.getItems().size() < 50;
                nextAllVideoPage = allDataLoaded
                        ? null
                        : response.getNextPageToken();

                // Do a subsequent call to the videos api
                String ids = createIdsValue(response.getItems());
                // A page with no ids skips the details call, and listeners get what is already
                // cached.
                if (!TextUtils.isEmpty(ids)) {
                    youtubeApi.loadVideos(ids, new YoutubeVideoResponseListener() {
                        @Override
                        public void onSuccess(YoutubeVideoResponse response) {
                            sortData(response.getItems());
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            notifyError();
                        }
                    });
                } else {
                    notifySuccess();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                notifyError();
            }
        });
    }

    /**
     * Joins video ids with commas, and the substring cuts the trailing comma; for example, ids a,
     * b and c become "a,b,c". Returns "" for a null or empty list.
     */
    private String createIdsValue(List<YoutubeItem> videos) {
        StringBuilder sb = new StringBuilder();
        if (videos != null && videos.size() > 0) {
            for (YoutubeItem item : videos) {
                sb.append(item.getVideoId());
                sb.append(",");
            }
            return (sb.substring(0, sb.length() - 1));
        } else {
            return "";
        }
    }

    /**
     * Clears loadingData so a later fetch can start, then reports failure with an empty message to
     * every registered listener.
     */
    private void notifyError() {
        loadingData = false;
        for (String player : listeners.keySet()) {
            TalentVideoListener talentVideoListener = listeners.get(player);
            if (talentVideoListener != null) {
                talentVideoListener.onFailure("");
            }
        }
    }

    /**
     * Each listener gets its player's current list, which is null if that player was never
     * fetched.
     */
    private void notifySuccess() {
        loadingData = false;
        for (String player : listeners.keySet()) {
            TalentVideoListener talentVideoListener = listeners.get(player);
            if (talentVideoListener != null) {
                talentVideoListener.onSuccess(videos.get(player));
            }
        }
    }

    /**
     * True while pages remain and at least one listening player has fewer than 20 cached videos.
     */
    private boolean needLoadMore() {
        // do not need load more if we load all our data
        // we will display what we have,
        if (allDataLoaded) {
            return false;
        } else { // check listeners for needing to load more
            if (listeners != null && !listeners.keySet().isEmpty()) {
                for (String player : listeners.keySet()) {
                    List<YoutubeVideoItem> cachedItems = videos.get(player);
                    if (cachedItems == null || cachedItems.isEmpty() || (cachedItems.size() < 20)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A missing or empty details response ends the chain with the cached data instead of sorting.
     */
    private void sortData(List<YoutubeVideoItem> videoItems) {
        if (videoItems != null && videoItems.size() > 0) {
            SortYoutubeItemsAsync async = new SortYoutubeItemsAsync(videos, talentsName, new BaseResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    // The flag is cleared before loadData, which sets it again, so the next page
                    // chains straight on.
                    loadingData = false;
                    if (!needLoadMore()) {
                        notifySuccess();
                    } else {
                        loadData();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // sorting errors are reported to the listeners
                    notifyError();
                }
            });
            async.execute(videoItems.toArray(new YoutubeVideoItem[videoItems.size()]));
        } else {
            notifySuccess();
        }
    }
}
