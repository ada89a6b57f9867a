/*
 * Maps download manager states onto option states and reads option states stored by number. It
 * also builds the options of content that downloads as one file: a single video entry with key (0,
 * 0, 0) and no audio or text. For such content, the action is read back from that one entry.
 */
package com.bitmovin.player.offline.download;

import com.bitmovin.android.exoplayer2.offline.Download;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.player.offline.options.OfflineContentOptions;
import com.bitmovin.player.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline.options.OfflineOptionEntryMapper;
import com.bitmovin.player.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.options.ThumbnailOfflineOptionEntry;
import com.bitmovin.player.offline.options.VideoOfflineOptionEntry;

import java.util.Collections;

/**
 * Turns download states into option states, and builds the options of single-file content.
 */
public final class DownloadOptionsHelper {
    private DownloadOptionsHelper() {
    }

    /**
     * The option state stored under its ordinal; unknown values count as not downloaded.
     */
    public static OfflineOptionEntryState toOptionState(int state) {
        OfflineOptionEntryState[] states = OfflineOptionEntryState.values();
        // The number is an index into the enum's constants, so reordering them changes what stored
        // numbers mean. A value of -1, or any index past the end, gives NOT_DOWNLOADED.
        return state >= 0 && state < states.length ? states[state] : OfflineOptionEntryState.NOT_DOWNLOADED;
    }

    public static OfflineOptionEntryState updateOptionState(OfflineOptionEntryState current, int downloadState) {
        switch (downloadState) {
            // Queued and restarting downloads already count as downloading.
            case Download.STATE_QUEUED:
            case Download.STATE_DOWNLOADING:
            case Download.STATE_RESTARTING:
                return OfflineOptionEntryState.DOWNLOADING;
            case Download.STATE_COMPLETED:
                return OfflineOptionEntryState.DOWNLOADED;
            case Download.STATE_REMOVING:
                return OfflineOptionEntryState.DELETING;
            case Download.STATE_FAILED:
                return OfflineOptionEntryState.FAILED;
            case Download.STATE_STOPPED:
                return OfflineOptionEntryState.SUSPENDED;
            default:
                // Any state not listed above leaves the option as it was.
                return current;
        }
    }

    /**
     * The options of content that is one file: a single video option in the given state.
     */
    public static OfflineContentOptions createOptions(OfflineOptionEntryState state, ThumbnailOfflineOptionEntry thumbnail) {
        // Bitrate, width, height and frame rate are -1, and mime type, codecs and language are
        // null; a null state reads as NOT_DOWNLOADED.
        VideoOfflineOptionEntry entry = OfflineOptionEntryMapper.createVideoEntry("progressive", -1, null, null, null,
                -1, -1, -1, new StreamKey(0, 0, 0), state == null ? OfflineOptionEntryState.NOT_DOWNLOADED : state);
        return OfflineOptionEntryMapper.createOptions(Collections.singletonList(entry), Collections.emptyList(),
                Collections.emptyList(), thumbnail);
    }

    /**
     * The action set on the single option of single-file content.
     */
    public static OfflineOptionEntryAction getAction(OfflineContentOptions options) {
        // Null when there is no video option; otherwise only the first entry's action counts.
        return options.getVideoOptions().isEmpty() ? null : options.getVideoOptions().get(0).getAction();
    }
}
