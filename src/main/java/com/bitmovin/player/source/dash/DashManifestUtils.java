/*
 * Rebuilds a DashManifest through its full constructor, copying every field and period but using a
 * different UTC timing element.
 */
package com.bitmovin.player.source.dash;

import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest;
import com.bitmovin.android.exoplayer2.source.dash.manifest.Period;
import com.bitmovin.android.exoplayer2.source.dash.manifest.UtcTimingElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes of DASH manifests.
 */
final class DashManifestUtils {
    private DashManifestUtils() {
    }

    /**
     * A copy of the manifest with the UTC timing element replaced.
     */
    static DashManifest copyWithUtcTiming(DashManifest manifest, UtcTimingElement utcTiming) {
        // Periods are gathered by index into the list that the constructor takes; the same Period
        // objects are reused.
        List<Period> periods = new ArrayList<>();
        for (int i = 0; i < manifest.getPeriodCount(); i++) {
            periods.add(manifest.getPeriod(i));
        }
        // Argument order must match the DashManifest constructor, and the utcTiming passed in
        // takes the place of the manifest's own.
        return new DashManifest(manifest.availabilityStartTimeMs, manifest.durationMs, manifest.minBufferTimeMs,
                manifest.dynamic, manifest.minUpdatePeriodMs, manifest.timeShiftBufferDepthMs,
                manifest.suggestedPresentationDelayMs, manifest.publishTimeMs, manifest.programInformation, utcTiming,
                manifest.location, periods);
    }
}
