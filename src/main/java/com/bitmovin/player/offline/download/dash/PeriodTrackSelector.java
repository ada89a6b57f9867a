/*
 * Builds PeriodTracks for one DASH period by merging adaptation sets that name each other's ids in
 * a switching supplemental property. select walks the sets in manifest order. The first set that
 * is not yet assigned opens a new group, and every id in its switching properties that names an
 * unassigned set pulls that set into the same group. The groups are then turned into int arrays of
 * list indices and passed to PeriodTracks together with the period's own adaptation set list.
 */
package com.bitmovin.player.offline.download.dash;

import com.bitmovin.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.bitmovin.android.exoplayer2.source.dash.manifest.Descriptor;
import com.bitmovin.android.exoplayer2.source.dash.manifest.Period;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the adaptation sets of a period the way playback does: sets that name each other in an
 * adaptation set switching property form one group, every other set is a group of its own.
 */
public class PeriodTrackSelector {
    private static final String SWITCHING_SCHEME = "urn:mpeg:dash:adaptation-set-switching:2016";

    public PeriodTracks select(Period period) {
        List<AdaptationSet> sets = period.adaptationSets;
        Map<Integer, Integer> groupOfSet = new LinkedHashMap<>();
        List<List<Integer>> groups = new ArrayList<>();
        for (int i = 0; i < sets.size(); i++) {
            // A set already pulled into an earlier group is skipped, so each index lands in
            // exactly one group.
            if (groupOfSet.containsKey(i)) {
                continue;
            }
            List<Integer> group = new ArrayList<>();
            group.add(i);
            groupOfSet.put(i, groups.size());
            for (Descriptor descriptor : sets.get(i).supplementalProperties) {
                if (!SWITCHING_SCHEME.equals(descriptor.schemeIdUri) || descriptor.value == null) {
                    continue;
                }
                for (String id : descriptor.value.split(",")) {
                    // Ids are comma separated and may carry spaces. An id that matches no set
                    // gives -1 and is ignored. A non-numeric id makes parseInt throw
                    // NumberFormatException out of select.
                    int other = indexOfId(sets, Integer.parseInt(id.trim()));
                    if (other >= 0 && !groupOfSet.containsKey(other)) {
                        group.add(other);
                        groupOfSet.put(other, groups.size());
                    }
                }
            }
            groups.add(group);
        }
        // Example: sets with ids 5, 7 and 9, where set 5 carries the value "9", give the groups
        // [0, 2] and [1].
        List<int[]> result = new ArrayList<>();
        for (List<Integer> group : groups) {
            int[] indices = new int[group.size()];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = group.get(i);
            }
            result.add(indices);
        }
        return new PeriodTracks(sets, result);
    }

    /**
     * Linear search by the set's id field, returning the list index of the first match.
     */
    private static int indexOfId(List<AdaptationSet> sets, int id) {
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }
}
