// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

import android.net.Uri;
import android.os.Handler;
import com.bitmovin.android.exoplayer2.ExoPlaybackException;
import com.bitmovin.android.exoplayer2.RendererCapabilities;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.source.MediaPeriod;
import com.bitmovin.android.exoplayer2.source.MediaSource;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.bitmovin.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelectorResult;
import com.bitmovin.android.exoplayer2.upstream.DefaultAllocator;
import com.bitmovin.android.exoplayer2.util.Util;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Prepares a media source to list its tracks, then builds the download request for the chosen ones. */
public final class DownloadHelper {

    public static final DefaultTrackSelector.Parameters DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT =
            DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT;
    @Deprecated
    public static final DefaultTrackSelector.Parameters DEFAULT_TRACK_SELECTOR_PARAMETERS =
            DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;

    public interface Callback {
        void onPrepared(DownloadHelper helper);

        void onPrepareError(DownloadHelper helper, IOException e);
    }

    private final String downloadType;
    private final Uri uri;
    private final String cacheKey;
    private final MediaSource mediaSource;
    private final DefaultTrackSelector trackSelector;
    private final RendererCapabilities[] rendererCapabilities;
    private final Handler callbackHandler;
    private final List<MediaPeriod> mediaPeriods = new ArrayList<>();
    private final MediaSource.MediaSourceCaller caller = this::onSourceInfoRefreshed;
    private Callback callback;
    private Timeline timeline;
    private Object manifest;
    private TrackGroupArray[] trackGroupArrays;
    private MappedTrackInfo[] mappedTrackInfos;
    private List<TrackSelection>[][] trackSelectionsByPeriodAndRenderer;
    private int pendingPreparations;
    private boolean released;

    public DownloadHelper(String downloadType, Uri uri, String cacheKey, MediaSource mediaSource,
            DefaultTrackSelector.Parameters trackSelectorParameters, RendererCapabilities[] rendererCapabilities) {
        this.downloadType = downloadType;
        this.uri = uri;
        this.cacheKey = cacheKey;
        this.mediaSource = mediaSource;
        this.trackSelector = new DefaultTrackSelector(trackSelectorParameters, new TrackSelection.Factory() {
            @Override
            public TrackSelection[] createTrackSelections(TrackSelection.Definition[] definitions,
                    com.bitmovin.android.exoplayer2.upstream.BandwidthMeter bandwidthMeter) {
                TrackSelection[] selections = new TrackSelection[definitions.length];
                for (int i = 0; i < definitions.length; i++) {
                    if (definitions[i] != null) {
                        // This stub keeps only the first track of each definition; ExoPlayer's
                        // helper keeps every track the definition lists, so an adaptive selection
                        // downloads all its chosen formats.
                        selections[i] = new com.bitmovin.android.exoplayer2.trackselection.FixedTrackSelection(
                                definitions[i].group, definitions[i].tracks[0]);
                    }
                }
                return selections;
            }
        });
        this.rendererCapabilities = rendererCapabilities;
        this.callbackHandler = new Handler(Util.getLooper());
    }

    /**
     * In this stub onPrepareError is never called, so a source or period that fails to load leaves
     * the callback waiting; ExoPlayer reports such errors through onPrepareError.
     */
    public void prepare(Callback callback) {
        this.callback = callback;
        if (mediaSource == null) {
            callbackHandler.post(() -> callback.onPrepared(this));
            return;
        }
        mediaSource.prepareSource(caller, null);
    }

    private void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        if (this.timeline != null || released) return;
        this.timeline = timeline;
        this.manifest = timeline.getWindowCount() > 0 ? timeline.getWindow(0, new Timeline.Window()).manifest : null;
        int periodCount = timeline.getPeriodCount();
        pendingPreparations = periodCount;
        if (periodCount == 0) {
            onMediaPrepared();
            return;
        }
        DefaultAllocator allocator = new DefaultAllocator(true, 64 * 1024);
        for (int i = 0; i < periodCount; i++) {
            mediaPeriods.add(mediaSource.createPeriod(new MediaSource.MediaPeriodId(timeline.getUidOfPeriod(i)),
                    allocator, 0));
        }
        for (MediaPeriod mediaPeriod : new ArrayList<>(mediaPeriods)) {
            mediaPeriod.prepare(new MediaPeriod.Callback() {
                @Override
                public void onPrepared(MediaPeriod period) {
                    if (--pendingPreparations == 0) onMediaPrepared();
                }

                @Override
                public void onContinueLoadingRequested(MediaPeriod source) {}
            }, 0);
        }
    }

    @SuppressWarnings("unchecked")
    private void onMediaPrepared() {
        int periodCount = mediaPeriods.size();
        trackGroupArrays = new TrackGroupArray[periodCount];
        mappedTrackInfos = new MappedTrackInfo[periodCount];
        trackSelectionsByPeriodAndRenderer = new List[periodCount][rendererCapabilities.length];
        for (int i = 0; i < periodCount; i++) {
            trackGroupArrays[i] = mediaPeriods.get(i).getTrackGroups();
            for (int r = 0; r < rendererCapabilities.length; r++) {
                trackSelectionsByPeriodAndRenderer[i][r] = new ArrayList<>();
            }
            try {
                TrackSelectorResult result = trackSelector.selectTracks(rendererCapabilities, trackGroupArrays[i],
                        new MediaSource.MediaPeriodId(timeline.getUidOfPeriod(i)), timeline);
                trackSelector.onSelectionActivated(result.info);
                mappedTrackInfos[i] = trackSelector.getCurrentMappedTrackInfo();
                for (int r = 0; r < result.length; r++) {
                    TrackSelection selection = result.selections.get(r);
                    if (selection != null) trackSelectionsByPeriodAndRenderer[i][r].add(selection);
                }
            } catch (ExoPlaybackException e) {
                throw new IllegalStateException(e);
            }
        }
        callbackHandler.post(() -> {
            if (!released && callback != null) callback.onPrepared(this);
        });
    }

    public Object getManifest() { return manifest; }

    /**
     * Returns 0 before preparation in this stub, and the getters below index whatever arrays
     * exist; ExoPlayer throws IllegalStateException from these calls until the helper is prepared,
     * except where it has no media source.
     */
    public int getPeriodCount() { return trackGroupArrays == null ? 0 : trackGroupArrays.length; }

    public TrackGroupArray getTrackGroups(int periodIndex) { return trackGroupArrays[periodIndex]; }

    public MappedTrackInfo getMappedTrackInfo(int periodIndex) { return mappedTrackInfos[periodIndex]; }

    public List<TrackSelection> getTrackSelections(int periodIndex, int rendererIndex) {
        return Collections.unmodifiableList(trackSelectionsByPeriodAndRenderer[periodIndex][rendererIndex]);
    }

    public void clearTrackSelections(int periodIndex) {
        for (int r = 0; r < rendererCapabilities.length; r++) {
            trackSelectionsByPeriodAndRenderer[periodIndex][r].clear();
        }
    }

    public DownloadRequest getDownloadRequest(byte[] data) { return getDownloadRequest(uri.toString(), data); }

    public DownloadRequest getDownloadRequest(String id, byte[] data) {
        List<StreamKey> streamKeys = new ArrayList<>();
        if (trackSelectionsByPeriodAndRenderer != null) {
            for (int i = 0; i < mediaPeriods.size(); i++) {
                List<TrackSelection> all = new ArrayList<>();
                for (List<TrackSelection> list : trackSelectionsByPeriodAndRenderer[i]) all.addAll(list);
                streamKeys.addAll(mediaPeriods.get(i).getStreamKeys(all));
            }
        }
        return new DownloadRequest(id, downloadType, uri, streamKeys, cacheKey, data);
    }

    public void release() {
        released = true;
        for (MediaPeriod mediaPeriod : mediaPeriods) {
            mediaSource.releasePeriod(mediaPeriod);
        }
        mediaPeriods.clear();
        if (mediaSource != null && callback != null) {
            mediaSource.releaseSource(caller);
        }
    }
}
