/*
 * DASH media period that builds its per-track sample streams as RetryingChunkSampleStream, so
 * chunk loads keep retrying some errors. buildSampleStream first collects the embedded tracks of a
 * track group: an optional event message track, then each CEA-608 format. It passes them to the
 * chunk source and the stream, records the stream's event message handler and returns the stream.
 * Everything else about the period is handled by DashMediaPeriod.
 */
package com.bitmovin.player.source.dash;

import com.bitmovin.android.exoplayer2.C;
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

/**
 * Only buildSampleStream is overridden; the constructor forwards every argument to
 * DashMediaPeriod.
 */
public class PlayerDashMediaPeriod extends DashMediaPeriod {
    public PlayerDashMediaPeriod(int id, DashManifest manifest, int periodIndex, DashChunkSource.Factory chunkSourceFactory, TransferListener transferListener, DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher, long elapsedRealtimeOffsetMs, LoaderErrorThrower manifestLoaderErrorThrower, Allocator allocator, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, PlayerEmsgHandler.PlayerEmsgCallback playerEmsgCallback) {
        super(id, manifest, periodIndex, chunkSourceFactory, transferListener, drmSessionManager, loadErrorHandlingPolicy, eventDispatcher, elapsedRealtimeOffsetMs, manifestLoaderErrorThrower, allocator, compositeSequenceableLoaderFactory, playerEmsgCallback);
    }

    /**
     * Called by the base period for each selected track group; the returned stream owns the chunk
     * source built for it.
     */
    @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaPeriod
    protected ChunkSampleStream<DashChunkSource> buildSampleStream(DashMediaPeriod.TrackGroupInfo trackGroupInfo, TrackSelection selection, long positionUs) {
        int embeddedTrackCount;
        // C.INDEX_UNSET means the group has no embedded event message track.
        boolean enableEventMessageTrack = trackGroupInfo.embeddedEventMessageTrackGroupIndex != C.INDEX_UNSET;
        TrackGroup embeddedEventMessageTrackGroup = null;
        if (enableEventMessageTrack) {
            embeddedEventMessageTrackGroup = this.trackGroups.get(trackGroupInfo.embeddedEventMessageTrackGroupIndex);
            // This counts embedded tracks: one for event messages, plus each CEA-608 format. For
            // example, 1 + 2 = 3.
            embeddedTrackCount = 1;
        } else {
            // Without an event message track, the CEA-608 formats start at index 0 in the arrays
            // below.
            embeddedTrackCount = 0;
        }
        boolean enableCea608Tracks = trackGroupInfo.embeddedCea608TrackGroupIndex != C.INDEX_UNSET;
        // The CEA-608 group is looked up only when its index is set, so embeddedCea608TrackGroup
        // is null in the other case and is not read.
        TrackGroup embeddedCea608TrackGroup = enableCea608Tracks ? this.trackGroups.get(trackGroupInfo.embeddedCea608TrackGroupIndex) : null;
        if (enableCea608Tracks) {
            embeddedTrackCount += embeddedCea608TrackGroup.length;
        }
        // The two arrays run in parallel: entry i of the types array is the track type of format
        // i.
        Format[] embeddedTrackFormats = new Format[embeddedTrackCount];
        int[] embeddedTrackTypes = new int[embeddedTrackCount];
        int embeddedTrackIndex = 0;
        if (enableEventMessageTrack) {
            // The event message track always takes slot 0, and only its first format is used.
            embeddedTrackFormats[0] = embeddedEventMessageTrackGroup.getFormat(0);
            embeddedTrackTypes[0] = C.TRACK_TYPE_METADATA;
            // The CEA-608 loop writes from here on; with an event track and two CEA-608 formats,
            // the types end up as METADATA, TEXT, TEXT.
            embeddedTrackIndex = 1;
        }
        // Holds the same CEA-608 formats as the array slots, as the separate list the chunk source
        // takes; it stays empty when there is no CEA-608 group.
        ArrayList embeddedCea608TrackFormats = new ArrayList();
        if (enableCea608Tracks) {
            int cea608FormatIndex = 0;
            // Each CEA-608 format goes into both arrays and the list, with embeddedTrackIndex
            // continuing after the event message slot.
            while (cea608FormatIndex < embeddedCea608TrackGroup.length) {
                embeddedTrackFormats[embeddedTrackIndex] = embeddedCea608TrackGroup.getFormat(cea608FormatIndex);
                embeddedTrackTypes[embeddedTrackIndex] = C.TRACK_TYPE_TEXT;
                embeddedCea608TrackFormats.add(embeddedTrackFormats[embeddedTrackIndex]);
                cea608FormatIndex++;
                embeddedTrackIndex++;
            }
        }
        // A handler is made only for a dynamic (live) manifest that also has an event message
        // track; otherwise null is passed on and stored.
        PlayerEmsgHandler.PlayerTrackEmsgHandler newPlayerTrackEmsgHandler = (this.manifest.dynamic && enableEventMessageTrack) ? this.playerEmsgHandler.newPlayerTrackEmsgHandler() : null;
        // The chunk source gets the same flags and CEA-608 formats as the stream, so both agree on
        // which embedded tracks exist.
        ChunkSampleStream<DashChunkSource> sampleStream = new RetryingChunkSampleStream<>(trackGroupInfo.trackType, embeddedTrackTypes, embeddedTrackFormats, this.chunkSourceFactory.createDashChunkSource(this.manifestLoaderErrorThrower, this.manifest, this.periodIndex, trackGroupInfo.adaptationSetIndices, selection, trackGroupInfo.trackType, this.elapsedRealtimeOffsetMs, enableEventMessageTrack, embeddedCea608TrackFormats, newPlayerTrackEmsgHandler, this.transferListener), this, this.allocator, positionUs, this.drmSessionManager, this.loadErrorHandlingPolicy, this.eventDispatcher);
        // The map write is done while holding this period's monitor; other code on the map that
        // relies on that lock must use the same object.
        synchronized (this) {
            this.trackEmsgHandlerBySampleStream.put(sampleStream, newPlayerTrackEmsgHandler);
        }
        return sampleStream;
    }
}
