/*
 * Holds the result of PeriodTrackSelector.select: the period's adaptation set list and the index
 * groups that point into it. The constructor stores both references and the getters return them as
 * they are. Each int in a group is only meaningful against getAdaptationSets() of the same
 * instance.
 */
package com.bitmovin.player.offline.download.dash;

import com.bitmovin.android.exoplayer2.source.dash.manifest.AdaptationSet;

import java.util.List;

/**
 * The adaptation sets of a period, and how they are grouped into tracks groups: each group lists
 * the indices of its adaptation sets.
 */
public class PeriodTracks {
    private final List<AdaptationSet> adaptationSets;
    private final List<int[]> adaptationSetGroups;

    public PeriodTracks(List<AdaptationSet> adaptationSets, List<int[]> adaptationSetGroups) {
        this.adaptationSets = adaptationSets;
        this.adaptationSetGroups = adaptationSetGroups;
    }

    public List<AdaptationSet> getAdaptationSets() {
        return adaptationSets;
    }

    public List<int[]> getAdaptationSetGroups() {
        return adaptationSetGroups;
    }
}
