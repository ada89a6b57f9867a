// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.hls.playlist;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import java.util.Collections;
import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {
    public static final int PLAYLIST_TYPE_UNKNOWN = 0;
    public static final int PLAYLIST_TYPE_VOD = 1;
    public static final int PLAYLIST_TYPE_EVENT = 2;

    public final int playlistType;
    public final long startOffsetUs;
    public final long startTimeUs;
    public final long mediaSequence;
    public final long targetDurationUs;
    public final boolean hasEndTag;
    public final boolean hasProgramDateTime;
    public final long durationUs;
    public final List<ScteTag> scteTags;

    public HlsMediaPlaylist(int playlistType, String baseUri, List<String> tags, long startOffsetUs, long startTimeUs,
            long mediaSequence, long targetDurationUs, boolean hasIndependentSegments, boolean hasEndTag,
            boolean hasProgramDateTime, long durationUs, List<ScteTag> scteTags) {
        super(baseUri, tags, hasIndependentSegments);
        this.playlistType = playlistType;
        this.startOffsetUs = startOffsetUs;
        this.startTimeUs = startTimeUs;
        this.mediaSequence = mediaSequence;
        this.targetDurationUs = targetDurationUs;
        this.hasEndTag = hasEndTag;
        this.hasProgramDateTime = hasProgramDateTime;
        // Taken as given, whereas ExoPlayer sums it from the playlist's segments.
        this.durationUs = durationUs;
        this.scteTags = scteTags == null ? Collections.<ScteTag>emptyList() : Collections.unmodifiableList(scteTags);
    }

    public long getEndTimeUs() { return startTimeUs + durationUs; }

    @Override
    public HlsMediaPlaylist copy(List<StreamKey> streamKeys) { return this; }
}
