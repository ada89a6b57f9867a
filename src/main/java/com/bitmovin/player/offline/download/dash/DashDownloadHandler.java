/*
 * Supplies the DASH specifics of the shared download flow: the source URL, a DownloadHelper built
 * over a DashMediaSource, and the mapping from a track group's flat track index to an adaptation
 * set. prepareTrackMapping reads the first period of the helper's manifest and stores the
 * PeriodTrackSelector result, which getStreamIndex then reads. The manifest must therefore be
 * loaded and prepareTrackMapping must run before any getStreamIndex call.
 */
package com.bitmovin.player.offline.download.dash;

import android.content.Context;
import android.net.Uri;

import com.bitmovin.android.exoplayer2.RendererCapabilities;
import com.bitmovin.android.exoplayer2.offline.DownloadHelper;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.source.dash.DashMediaSource;
import com.bitmovin.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest;
import com.bitmovin.android.exoplayer2.source.dash.manifest.Period;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.exoplayer.source.dash.manifest.PlayerDashManifestParser;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.download.AbstractDownloadHandler;
import com.bitmovin.player.offline.state.SerializableKey;

import java.util.List;

public class DashDownloadHandler extends AbstractDownloadHandler {

    private PeriodTrackSelector trackSelector;
    private PeriodTracks periodTracks;


    public DashDownloadHandler(OfflineContent offlineContent, String contentId, Context context, int mainThreadId) {
        this(offlineContent, contentId, context, mainThreadId, new PeriodTrackSelector());
    }


    /**
     * Package-private so a different PeriodTrackSelector can be passed in; the public constructor
     * uses a new default one.
     */
    DashDownloadHandler(OfflineContent offlineContent, String contentId, Context context, int mainThreadId, PeriodTrackSelector trackSelector) {
        super(offlineContent, contentId, context, mainThreadId);
        this.trackSelector = trackSelector;
    }


    @Override
    protected Uri getSourceUri(SourceItem sourceItem) {
        return Uri.parse(sourceItem.getDashSource().getUrl());
    }

    @Override
    protected DownloadHelper createDownloadHelper(DataSource.Factory dataSourceFactory) {
        // PlayerDashManifestParser is used so the manifest is parsed the same way as for playback by
        // this player.
        DashMediaSource mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                .setManifestParser(new PlayerDashManifestParser())
                .createMediaSource(getContentUri());

        return new DownloadHelper(getTypeName(), getContentUri(), null, mediaSource, DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT, new RendererCapabilities[0]);
    }


    @Override
    protected void prepareTrackMapping() {
        DashManifest manifest = (DashManifest) getDownloadHelper().getManifest();
        // Only period 0 is used, so tracks in later periods of a multi-period manifest are not
        // mapped.
        Period period = manifest.getPeriod(0);
        periodTracks = trackSelector.select(period);
    }

    /**
     * Each group lists adaptation set indices whose representations count as one flat track list.
     * Example: group {2, 5} with 3 and 4 representations; trackIndex 4 fails 4 < 0 + 3, moves the
     * offset to 3, then passes 4 < 3 + 4 and returns 5. A trackIndex at or beyond the group's
     * total representations runs streamIndex past the array and throws.
     */
    @Override
    protected int getStreamIndex(int groupIndex, int trackIndex) {
        int[] adaptationSetGroup = periodTracks.getAdaptationSetGroups().get(groupIndex);
        List<AdaptationSet> adaptationSets = periodTracks.getAdaptationSets();

        int representationIndexOffset = 0;
        int representationsCount = adaptationSets.get(adaptationSetGroup[0]).representations.size();
        int streamIndex = 0;

        while (true) {

            if (trackIndex < representationIndexOffset + representationsCount) {
                return adaptationSetGroup[streamIndex];
            }

            representationIndexOffset += representationsCount;

            // Setup for the next iteration of the loop.
            streamIndex++;
            representationsCount = adaptationSets.get(adaptationSetGroup[streamIndex])
                    .representations
                    .size();
        }
    }


    @Override
    protected StreamKey toStreamKey(SerializableKey serializableKey) {
        // Keys of any other type map to null.
        return serializableKey instanceof StreamKey ? (StreamKey) serializableKey : null;
    }


    @Override
    protected String getTypeName() {
        return "dash";
    }

}
