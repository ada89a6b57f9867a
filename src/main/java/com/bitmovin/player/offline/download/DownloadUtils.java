/*
 * Static helpers shared by download handlers: a common logger, a track type read from a media
 * Format, and the stream keys of option entries that carry a given action. Track type falls back
 * from the sample mime type to frame dimensions; stream keys are filtered first, then mapped one
 * by one through OfflineOptionEntryMapper.
 */
package com.bitmovin.player.offline.download;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.util.MimeTypes;
import com.bitmovin.player.offline.options.OfflineOptionEntry;
import com.bitmovin.player.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline.options.OfflineOptionEntryMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DownloadUtils {
    /**
     * Registered under the AbstractDownloadHandler class name, so messages logged through
     * getLogger appear under that handler's logger.
     */
    private static final Logger logger = LoggerFactory.getLogger(AbstractDownloadHandler.class);

    public static final Logger getLogger() {
        return logger;
    }

    /**
     * Example: no mime type with width 1280 and height 720 gives TRACK_TYPE_VIDEO; width 1280 with
     * height NO_VALUE gives TRACK_TYPE_UNKNOWN.
     */
    private static final int resolveTrackType(Format format) {
        int trackType;
        if (format.sampleMimeType != null) {
            trackType = MimeTypes.getTrackType(format.sampleMimeType);
        } else {
            // Without a mime type, a format with known dimensions is treated as video.
            hasDimensions: {
                if (format.width != Format.NO_VALUE) {
                    if (format.height != Format.NO_VALUE) {
                        trackType = C.TRACK_TYPE_VIDEO;
                        break hasDimensions;
                    }
                }

                trackType = C.TRACK_TYPE_UNKNOWN;
            }
        }

        return trackType;
    }


    public static final int getTrackType(Format format) {
        return resolveTrackType(format);
    }

    /**
     * Raw types: each element of entries must be an OfflineOptionEntry or the loop throws
     * ClassCastException; the returned list holds StreamKey values.
     */
    public static final List getStreamKeys(List entries, OfflineOptionEntryAction action) {
        return filterStreamKeys(entries, action);
    }


    private static final List<StreamKey> filterStreamKeys(List<? extends OfflineOptionEntry> entries, OfflineOptionEntryAction action) {
        ArrayList<OfflineOptionEntry> filtered = new ArrayList<>();

        for (OfflineOptionEntry entry : entries) {
            boolean matches = false;
            // Entries with a null action never match, even when the requested action is null.
            if (entry.getAction() != null) {
                if (entry.getAction() == action) {
                    matches = true;
                }
            }

            if (matches) {
                filtered.add(entry);
            }
        }


        Collection streamKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));

        for (OfflineOptionEntry entry : filtered) {
            streamKeys.add(OfflineOptionEntryMapper.map(entry));
        }
        return CollectionsKt.toMutableList(streamKeys);
    }
}
