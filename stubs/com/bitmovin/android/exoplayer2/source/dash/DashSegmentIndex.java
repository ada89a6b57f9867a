// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.dash;

import com.bitmovin.android.exoplayer2.source.dash.manifest.RangedUri;

public interface DashSegmentIndex {
    int INDEX_UNBOUNDED = -1;

    long getSegmentNum(long timeUs, long periodDurationUs);

    long getTimeUs(long segmentNum);

    long getDurationUs(long segmentNum, long periodDurationUs);

    RangedUri getSegmentUrl(long segmentNum);

    long getFirstSegmentNum();

    int getSegmentCount(long periodDurationUs);

    boolean isExplicit();
}
