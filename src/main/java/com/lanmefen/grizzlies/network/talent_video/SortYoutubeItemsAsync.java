/*
 * Sorts videos into per-talent lists on a background thread. A video is appended to a name's list
 * in the shared map when its tags contain that name, and a video matching several names lands in
 * several lists. The map is locked while it is filled, and the listener is told on the main thread
 * once the batch is done.
 */
package com.lanmefen.grizzlies.network.talent_video;

import android.os.AsyncTask;

import com.lanmefen.grizzlies.core.BaseResponseListener;
import com.lanmefen.grizzlies.model.youtube.YoutubeVideoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adds each video to the list of every talent whose name is among its tags, off the main thread;
 * the listener hears when done.
 */
public class SortYoutubeItemsAsync extends AsyncTask<YoutubeVideoItem, Void, Boolean> {
    /**
     * Shared with the caller, who reads the sorted result from it; a name's list is created at its
     * first match.
     */
    private final Map<String, List<YoutubeVideoItem>> videos;
    private final Set<String> talentsName;
    private final BaseResponseListener<Boolean> listener;

    public SortYoutubeItemsAsync(Map<String, List<YoutubeVideoItem>> videos, Set<String> talentsName,
                                 BaseResponseListener<Boolean> listener) {
        this.videos = videos;
        this.talentsName = talentsName;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(YoutubeVideoItem... items) {
        // Locks the caller's map for the whole batch; readers must synchronize on the same map to
        // avoid seeing a half-filled list.
        synchronized (videos) {
            for (YoutubeVideoItem item : items) {
                for (String name : talentsName) {
                    if (item.containsNameInTag(name)) {
                        List<YoutubeVideoItem> list = videos.get(name);
                        if (list == null) {
                            list = new ArrayList<>();
                            videos.put(name, list);
                        }
                        list.add(item);
                    }
                }
            }
        }
        // Always true; the result only signals that sorting finished.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
