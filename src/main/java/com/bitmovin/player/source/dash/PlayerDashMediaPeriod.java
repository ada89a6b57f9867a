package com.bitmovin.player.source.dash;

import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.bitmovin.android.exoplayer2.source.dash.DashChunkSource;
import com.bitmovin.android.exoplayer2.source.dash.DashMediaPeriod;
import com.bitmovin.android.exoplayer2.source.dash.PlayerEmsgHandler;
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.LoaderErrorThrower;
import com.bitmovin.android.exoplayer2.upstream.TransferListener;
import com.bitmovin.player.source.chunk.RetryingChunkSampleStream;

import java.util.ArrayList;

public class PlayerDashMediaPeriod extends DashMediaPeriod {
    public PlayerDashMediaPeriod(int id, DashManifest manifest, int periodIndex, DashChunkSource.Factory chunkSourceFactory, TransferListener transferListener, DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher, long elapsedRealtimeOffsetMs, LoaderErrorThrower manifestLoaderErrorThrower, Allocator allocator, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, PlayerEmsgHandler.PlayerEmsgCallback playerEmsgCallback) {
        super(id, manifest, periodIndex, chunkSourceFactory, transferListener, drmSessionManager, loadErrorHandlingPolicy, eventDispatcher, elapsedRealtimeOffsetMs, manifestLoaderErrorThrower, allocator, compositeSequenceableLoaderFactory, playerEmsgCallback);
    }

    @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaPeriod
    protected ChunkSampleStream<DashChunkSource> buildSampleStream(DashMediaPeriod.TrackGroupInfo trackGroupInfo, TrackSelection selection, long positionUs) {
        int i;
        // -1 means the adaptation set has no embedded event message track.
        boolean z = trackGroupInfo.embeddedEventMessageTrackGroupIndex != -1;
        TrackGroup trackGroup = null;
        if (z) {
            trackGroup = this.trackGroups.get(trackGroupInfo.embeddedEventMessageTrackGroupIndex);
            // i counts embedded tracks: one for event messages, plus each CEA-608 format. For
            // example, 1 + 2 = 3.
            i = 1;
        } else {
            i = 0;
        }
        boolean z2 = trackGroupInfo.embeddedCea608TrackGroupIndex != -1;
        TrackGroup trackGroup2 = z2 ? this.trackGroups.get(trackGroupInfo.embeddedCea608TrackGroupIndex) : null;
        if (z2) {
            i += trackGroup2.length;
        }
        Format[] formatArr = new Format[i];
        int[] iArr = new int[i];
        int i2 = 0;
        if (z) {
            // The event message track always takes slot 0, with type 4.
            formatArr[0] = trackGroup.getFormat(0);
            iArr[0] = 4;
            i2 = 1;
        }
        ArrayList arrayList = new ArrayList();
        if (z2) {
            int i3 = 0;
            while (i3 < trackGroup2.length) {
                // CEA-608 formats follow it with type 3. They are also collected for the chunk
                // source.
                formatArr[i2] = trackGroup2.getFormat(i3);
                iArr[i2] = 3;
                arrayList.add(formatArr[i2]);
                i3++;
                i2++;
            }
        }
        // An emsg handler is made only for dynamic manifests that have an event message track.
        // Otherwise null is stored.
        PlayerEmsgHandler.PlayerTrackEmsgHandler newPlayerTrackEmsgHandler = (this.manifest.dynamic && z) ? this.playerEmsgHandler.newPlayerTrackEmsgHandler() : null;
        ChunkSampleStream<DashChunkSource> buildSampleStream = new RetryingChunkSampleStream<>(trackGroupInfo.trackType, iArr, formatArr, this.chunkSourceFactory.createDashChunkSource(this.manifestLoaderErrorThrower, this.manifest, this.periodIndex, trackGroupInfo.adaptationSetIndices, selection, trackGroupInfo.trackType, this.elapsedRealtimeOffsetMs, z, arrayList, newPlayerTrackEmsgHandler, this.transferListener), this, this.allocator, positionUs, this.drmSessionManager, this.loadErrorHandlingPolicy, this.eventDispatcher);
        // The map is shared with other threads, so writes are guarded by this period's lock.
        synchronized (this) {
            this.trackEmsgHandlerBySampleStream.put(buildSampleStream, newPlayerTrackEmsgHandler);
        }
        return buildSampleStream;
    }
}
