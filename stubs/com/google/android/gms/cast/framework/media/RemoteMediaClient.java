// Stand-in for the Google Cast framework (com.google.android.gms.cast), which is not served: only the members the player code calls. No receiver is ever found, so no session starts.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import org.json.JSONObject;

/** Controls the receiver's media; there is no receiver, so every request answers "not connected". */
public class RemoteMediaClient {

    public interface MediaChannelResult extends Result {
        JSONObject getCustomData();
    }

    private MediaInfo mediaInfo;

    public MediaInfo getMediaInfo() { return mediaInfo; }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        // Keeps the media info although the load fails, so getMediaInfo returns it; the SDK's
        // client reports media only from the receiver's status.
        this.mediaInfo = mediaInfo;
        return notConnected();
    }

    public PendingResult<MediaChannelResult> play() { return notConnected(); }

    public PendingResult<MediaChannelResult> pause() { return notConnected(); }

    public PendingResult<MediaChannelResult> stop() { return notConnected(); }

    public PendingResult<MediaChannelResult> seek(long position) { return notConnected(); }

    private static PendingResult<MediaChannelResult> notConnected() {
        final Status status = new Status(CommonStatusCodes.API_NOT_CONNECTED);
        return PendingResults.immediatePendingResult((MediaChannelResult) new MediaChannelResult() {
            @Override public Status getStatus() { return status; }
            @Override public JSONObject getCustomData() { return null; }
        });
    }
}
