// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.dash.manifest;

import java.util.Collections;
import java.util.List;

public class Period {
    public final String id;
    public final long startMs;
    public final List<AdaptationSet> adaptationSets;

    public Period(String id, long startMs, List<AdaptationSet> adaptationSets) {
        this.id = id;
        this.startMs = startMs;
        this.adaptationSets = Collections.unmodifiableList(adaptationSets);
    }

    public int getAdaptationSetIndex(int type) {
        for (int i = 0; i < adaptationSets.size(); i++) {
            if (adaptationSets.get(i).type == type) return i;
        }
        return -1;
    }
}
