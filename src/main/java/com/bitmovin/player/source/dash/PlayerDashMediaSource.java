/*
 * DASH media source that changes four things in DashMediaSource: periods are
 * PlayerDashMediaPeriod, manifest load errors pass an ErrorUtils retry check, the timeline can
 * skip the default start-position adjustment, and UTC timing can come from a UtcTimestampProvider.
 * Manifest loading starts with startLoadingManifest, which installs UtcManifestCallback. A loaded
 * manifest passes through injectUtcTiming before the base class handles it, and the UTC timing it
 * then resolves may be answered by the provider. Each new timeline is wrapped in
 * PlayerDashTimeline, carrying the useAdjustedStartPosition flag. The factory passes the flag, the
 * notify interval and the provider to each source it creates.
 */
package com.bitmovin.player.source.dash;

import android.net.Uri;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.offline.FilteringManifestParser;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.bitmovin.android.exoplayer2.source.MediaPeriod;
import com.bitmovin.android.exoplayer2.source.MediaSource;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.dash.DashChunkSource;
import com.bitmovin.android.exoplayer2.source.dash.DashMediaPeriod;
import com.bitmovin.android.exoplayer2.source.dash.DashMediaSource;
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifest;
import com.bitmovin.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.bitmovin.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import com.bitmovin.android.exoplayer2.upstream.Allocator;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.android.exoplayer2.upstream.Loader;
import com.bitmovin.android.exoplayer2.upstream.ParsingLoadable;
import com.bitmovin.android.exoplayer2.util.Assertions;
import com.bitmovin.android.exoplayer2.util.Util;
import com.bitmovin.player.core.error.ErrorUtils;
import com.bitmovin.player.media.loading.OverridableParsingLoadable;

import java.io.IOException;
import java.util.List;

/**
 * Built only through PlayerDashMediaSourceFactory, whose two create methods set the provider right
 * after construction.
 */
public class PlayerDashMediaSource extends DashMediaSource {
    /**
     * Null means UTC timing is resolved entirely by the base class and no element is injected.
     */
    private UtcTimestampProvider utcTimestampProvider;
    /**
     * Copied into every PlayerDashTimeline on each refreshSourceInfo call.
     */
    private boolean useAdjustedStartPosition;

    /**
     * Timeline that can turn off the base class's adjustment of the window's default start
     * position.
     */
    protected class PlayerDashTimeline extends DashMediaSource.DashTimeline {
        /**
         * Starts as true, so the base behaviour applies until setAdjustStartPosition(false) is
         * called.
         */
        private boolean adjustStartPosition = true;

        /**
         * Copies every window field from an existing DashTimeline so refreshSourceInfo can swap
         * the type without changing values.
         */
        public PlayerDashTimeline(DashMediaSource.DashTimeline source) {
            this(source.presentationStartTimeMs, source.windowStartTimeMs, source.firstPeriodId, source.offsetInFirstPeriodUs, source.windowDurationUs, source.windowDefaultStartPositionUs, source.manifest, source.windowTag);
        }

        public void setAdjustStartPosition(boolean adjustStartPosition) {
            this.adjustStartPosition = adjustStartPosition;
        }

        @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaSource.DashTimeline
        protected long getAdjustedWindowDefaultStartPositionUs(long offsetInFirstPeriodUs) {
            // When adjusting, the base computation is used unchanged.
            if (this.adjustStartPosition) {
                return super.getAdjustedWindowDefaultStartPositionUs(offsetInFirstPeriodUs);
            }
            long windowDefaultStartPositionUs = this.windowDefaultStartPositionUs;
            // For a static manifest the default start position is returned as is, ignoring the
            // offset.
            if (!this.manifest.dynamic) {
                return windowDefaultStartPositionUs;
            }
            // For a live manifest a positive offset is added, e.g. default 10_000_000 µs plus
            // offset 5_000_000 µs gives 15_000_000 µs; with a window of 20_000_000 µs that is
            // returned.
            if (offsetInFirstPeriodUs > 0) {
                windowDefaultStartPositionUs += offsetInFirstPeriodUs;
                // With a window of only 12_000_000 µs, 15_000_000 µs is past the end, so
                // C.TIME_UNSET is returned instead.
                if (windowDefaultStartPositionUs > this.windowDurationUs) {
                    return C.TIME_UNSET;
                }
            }
            return windowDefaultStartPositionUs;
        }

        /**
         * Passes all fields straight to DashTimeline; adjustStartPosition keeps its default of
         * true.
         */
        public PlayerDashTimeline(long presentationStartTimeMs, long windowStartTimeMs, int firstPeriodId, long offsetInFirstPeriodUs, long windowDurationUs, long windowDefaultStartPositionUs, DashManifest manifest, Object windowTag) {
            super(presentationStartTimeMs, windowStartTimeMs, firstPeriodId, offsetInFirstPeriodUs, windowDurationUs, windowDefaultStartPositionUs, manifest, windowTag);
        }
    }

    /**
     * A side-loaded manifest comes with a null URI, data source factory and parser; a URI-based
     * source comes with a null manifest.
     */
    protected PlayerDashMediaSource(DashManifest manifest, Uri manifestUri, DataSource.Factory manifestDataSourceFactory, ParsingLoadable.Parser<? extends DashManifest> manifestParser, DashChunkSource.Factory chunkSourceFactory, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, long livePresentationDelayMs, boolean livePresentationDelayOverridesManifest, boolean useAdjustedStartPosition, int notifyManifestIntervalMs, Object tag) {
        super(manifest, manifestUri, manifestDataSourceFactory, manifestParser, chunkSourceFactory, compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy, livePresentationDelayMs, livePresentationDelayOverridesManifest, tag);
        this.useAdjustedStartPosition = useAdjustedStartPosition;
        // Runs after the base constructor, so the base value of the interval is replaced for this
        // instance.
        setNotifyManifestIntervalMs(notifyManifestIntervalMs);
    }

    /**
     * Writes the interval into the base class's field; it can also be called after construction.
     */
    public void setNotifyManifestIntervalMs(int intervalMs) {
        this.NOTIFY_MANIFEST_INTERVAL_MS = intervalMs;
    }

    /**
     * Mirrors the base createPeriod but builds a PlayerDashMediaPeriod, so this source's chunk
     * streams retry accepted errors.
     */
    @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaSource, com.bitmovin.android.exoplayer2.source.MediaSource
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId periodId, Allocator allocator, long startPositionUs) {
        // The period uid is an Integer id; e.g. with firstPeriodId 4, a uid of 6 gives manifest
        // index 2, and the period keeps id 6.
        int periodIndex = ((Integer) periodId.periodUid).intValue() - this.firstPeriodId;
        // Event times for this period are offset by the period's start in the manifest.
        MediaSourceEventListener.EventDispatcher eventDispatcher = createEventDispatcher(periodId, this.manifest.getPeriod(periodIndex).startMs);
        DashMediaPeriod mediaPeriod = new PlayerDashMediaPeriod(this.firstPeriodId + periodIndex, this.manifest, periodIndex, this.chunkSourceFactory, this.mediaTransferListener, this.drmSessionManager, this.loadErrorHandlingPolicy, eventDispatcher, this.elapsedRealtimeOffsetMs, this.manifestLoadErrorThrower, allocator, this.compositeSequenceableLoaderFactory, this.playerEmsgCallback);
        // The period is registered under its id, in the same map the base source keeps its periods
        // in.
        this.periodsById.put(mediaPeriod.id, mediaPeriod);
        return mediaPeriod;
    }

    @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaSource
    protected void onManifestLoadCompleted(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        // The manifest is rewritten before the base class sees it, so the base class works with
        // the manifest that may carry the injection element.
        super.onManifestLoadCompleted(injectUtcTiming(loadable), elapsedRealtimeMs, loadDurationMs);
    }

    @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaSource
    protected void refreshSourceInfo(Timeline timeline) {
        // Timelines that are not DashTimeline are passed on unchanged.
        if (!(timeline instanceof DashMediaSource.DashTimeline)) {
            super.refreshSourceInfo(timeline);
            return;
        }
        // Wrapping happens only once; a timeline already of this type is reused, but its flag is
        // still reset from useAdjustedStartPosition.
        if (!(timeline instanceof PlayerDashTimeline)) {
            timeline = new PlayerDashTimeline((DashMediaSource.DashTimeline) timeline);
        }
        ((PlayerDashTimeline) timeline).setAdjustStartPosition(this.useAdjustedStartPosition);
        super.refreshSourceInfo(timeline);
    }

    @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaSource
    protected void resolveUtcTimingElement(UtcTimingElement timingElement) {
        // The base resolver runs when there is no provider, or when the provider does not take
        // over timing and the element is not the injected one; e.g. with shouldInjectUtcTiming()
        // false, a manifest's own element goes to the base class, while the injected element goes
        // to the provider.
        if (this.utcTimestampProvider == null || (!this.utcTimestampProvider.shouldInjectUtcTiming() && !Util.areEqual("bitmovin:utc:injection", timingElement.schemeIdUri))) {
            super.resolveUtcTimingElement(timingElement);
        } else {
            // The provider's millisecond timestamp replaces any network time lookup.
            onUtcTimestampResolved(this.utcTimestampProvider.getUtcTimestampMs());
        }
    }

    @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaSource
    protected void startLoadingManifest() {
        // The callback is replaced only once, so later manifest reloads reuse it; it must be in
        // place before the base class starts loading.
        if (!(this.manifestCallback instanceof UtcManifestCallback)) {
            this.manifestCallback = new UtcManifestCallback();
        }
        super.startLoadingManifest();
    }

    /**
     * Can be set or cleared at any time; the next manifest load or UTC timing resolution reads the
     * current value.
     */
    public void setUtcTimestampProvider(UtcTimestampProvider utcTimestampProvider) {
        this.utcTimestampProvider = utcTimestampProvider;
    }

    /**
     * Adds the start-position flag, the manifest notify interval and the UTC provider to the base
     * factory's settings.
     */
    public static final class PlayerDashMediaSourceFactory extends DashMediaSource.Factory {
        private boolean adjustStartPosition;
        private int notifyManifestIntervalMs;
        private UtcTimestampProvider utcTimestampProvider;

        public PlayerDashMediaSourceFactory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            super(chunkSourceFactory, manifestDataSourceFactory);
            // Defaults are a 5000 ms notify interval and the base start-position adjustment
            // switched on.
            this.notifyManifestIntervalMs = 5000;
            this.adjustStartPosition = true;
        }

        public void setAdjustStartPosition(boolean adjustStartPosition) {
            this.adjustStartPosition = adjustStartPosition;
        }

        public void setNotifyManifestIntervalMs(int intervalMs) {
            this.notifyManifestIntervalMs = intervalMs;
        }

        @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaSource.Factory, com.bitmovin.android.exoplayer2.source.MediaSourceFactory
        public DashMediaSource createMediaSource(DashManifest manifest) {
            // Only static manifests are accepted here; a dynamic one fails the argument check.
            Assertions.checkArgument(!manifest.dynamic);
            this.isCreateCalled = true;
            List<StreamKey> list = this.streamKeys;
            // The manifest is filtered by stream keys only when the list has entries; a null or
            // empty list leaves it as is.
            if (list != null && !list.isEmpty()) {
                manifest = manifest.copy(this.streamKeys);
            }
            // No URI, data source factory or parser is given because the manifest is already
            // loaded.
            PlayerDashMediaSource mediaSource = new PlayerDashMediaSource(manifest, null, null, null, this.chunkSourceFactory, this.compositeSequenceableLoaderFactory, this.drmSessionManager, this.loadErrorHandlingPolicy, this.livePresentationDelayMs, this.livePresentationDelayOverridesManifest, this.adjustStartPosition, this.notifyManifestIntervalMs, this.tag);
            mediaSource.setUtcTimestampProvider(this.utcTimestampProvider);
            return mediaSource;
        }

        public void setUtcTimestampProvider(UtcTimestampProvider utcTimestampProvider) {
            this.utcTimestampProvider = utcTimestampProvider;
        }

        @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaSource.Factory, com.bitmovin.android.exoplayer2.source.MediaSourceFactory
        public DashMediaSource createMediaSource(Uri manifestUri) {
            this.isCreateCalled = true;
            // A DashManifestParser is created only when none was set.
            if (this.manifestParser == null) {
                this.manifestParser = new DashManifestParser();
            }
            List<StreamKey> list = this.streamKeys;
            // Here any non-null stream key list, even an empty one, wraps the parser in a
            // FilteringManifestParser, and the wrapper is stored back in the factory.
            if (list != null) {
                this.manifestParser = new FilteringManifestParser(this.manifestParser, list);
            }
            // A null URI fails checkNotNull before the source is built.
            PlayerDashMediaSource mediaSource = new PlayerDashMediaSource(null, (Uri) Assertions.checkNotNull(manifestUri), this.manifestDataSourceFactory, this.manifestParser, this.chunkSourceFactory, this.compositeSequenceableLoaderFactory, this.drmSessionManager, this.loadErrorHandlingPolicy, this.livePresentationDelayMs, this.livePresentationDelayOverridesManifest, this.adjustStartPosition, this.notifyManifestIntervalMs, this.tag);
            mediaSource.setUtcTimestampProvider(this.utcTimestampProvider);
            return mediaSource;
        }
    }

    // Adds the injection UTC timing element to the loaded manifest so its timing is resolved through the provider
    private ParsingLoadable<DashManifest> injectUtcTiming(ParsingLoadable<DashManifest> dashManifestLoadable) {
        // The loadable is returned unchanged when there is no provider, when the provider takes
        // over all timing, or when parsing produced no manifest.
        if (this.utcTimestampProvider == null || this.utcTimestampProvider.shouldInjectUtcTiming() || dashManifestLoadable.getResult() == null) {
            return dashManifestLoadable;
        }
        // The wrapper keeps the original loadable and allows its result to be replaced.
        OverridableParsingLoadable utcDashManifestLoadable = new OverridableParsingLoadable<>(dashManifestLoadable);
        // The scheme id is the string that resolveUtcTimingElement compares against, so the two
        // must stay the same.
        UtcTimingElement bitmovinInjectUtcTimingElement = new UtcTimingElement("bitmovin:utc:injection", "");
        // The manifest copy carries the injection element, so its timing is resolved through the
        // provider.
        utcDashManifestLoadable.setResult(DashManifestUtils.copyWithUtcTiming((DashManifest) utcDashManifestLoadable.getResult(), bitmovinInjectUtcTimingElement));
        return utcDashManifestLoadable;
    }

    /**
     * Supplies the UTC time in milliseconds and whether it should replace every UTC timing
     * element; when it should not, only the injected element uses it.
     */
    public interface UtcTimestampProvider {
        long getUtcTimestampMs();

        boolean shouldInjectUtcTiming();
    }

    /**
     * Manifest loader callback that retries errors ErrorUtils.shouldRetry accepts with the error
     * count reset. All other errors, and every other callback, are handled by the base
     * ManifestCallback.
     */
    public class UtcManifestCallback extends DashMediaSource.ManifestCallback {
        @Override // com.bitmovin.android.exoplayer2.source.dash.DashMediaSource.ManifestCallback, com.bitmovin.android.exoplayer2.upstream.Loader.Callback
        public Loader.LoadErrorAction onLoadError(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
            // The check runs before the base handler, so manifest errors that shouldRetry accepts
            // never use up the policy's retry limit.
            if (ErrorUtils.shouldRetry(error)) {
                return Loader.RETRY_RESET_ERROR_COUNT;
            }
            return super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
        }

        public UtcManifestCallback() {
            super();
        }
    }
}
