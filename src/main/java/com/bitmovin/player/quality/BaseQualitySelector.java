/*
 * Tracks and switches the quality of one track type on an ExoPlayer-based player, with subclasses
 * supplying the concrete Quality type. start() registers listeners on the player wrapper and event
 * emitter. Track changes rebuild the quality list, downstream format changes report the selected
 * quality, and decoder input changes report the pending quality. selectQuality turns a quality id
 * into a track selection override and records the current quality. Source unload, start and stop
 * all clear this state back to the default quality with an empty list.
 */
package com.bitmovin.player.quality;

import android.util.Pair;

import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.analytics.AnalyticsListener;
import com.bitmovin.android.exoplayer2.source.MediaSource;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.bitmovin.android.exoplayer2.trackselection.MappingTrackSelector;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelectionArray;
import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;
import com.bitmovin.player.api.event.data.SourceUnloadedEvent;
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.config.quality.Quality;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.core.Playback;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.exoplayer.PlayerEventListener;
import com.bitmovin.player.exoplayer.analytics.AnalyticsEventListener;
import com.bitmovin.player.abr.AdaptiveListenerTrackSelection.TrackIndexListener;
import com.bitmovin.player.abr.TrackSelectionProvider;
import com.bitmovin.player.util.equality.PlayerUtils;
import com.bitmovin.player.util.equality.QualityLabelFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.Validate;

public abstract class BaseQualitySelector<E extends Quality> extends AbstractPlayback implements Playback {

    /**
     * Compared against load data track types, analytics event types and renderer types, so all
     * three must use the same track type constants.
     */
    private final int trackType;
    /**
     * Fallback for currentQuality after every reset, and the quality recorded when "auto" is
     * selected.
     */
    private final E defaultQuality;
    protected List<E> qualities;
    protected E currentQuality;
    protected E pendingQuality;

    /**
     * Reruns the subclass onActivated hook on configuration updates, but only between start() and
     * stop().
     */
    private OnConfigurationUpdatedListener configurationListener = new OnConfigurationUpdatedListener() {
        @Override
        public void onConfigurationUpdated(ConfigurationUpdatedEvent configurationUpdatedEvent) {
            if(!isStarted()) {
                return;
            }

            onActivated();
        }
    };

    /**
     * A source unload drops the quality list, formats and track group, so qualities from the old
     * source are never matched against new formats.
     */
    private OnSourceUnloadedListener sourceUnloadedListener = new OnSourceUnloadedListener() {
        @Override
        public void onSourceUnloaded(SourceUnloadedEvent sourceUnloadedEvent) {
            if(!isStarted()) {
                return;
            }

            resetState();
        }
    };

    /**
     * Lets a subclass redirect an adaptive choice to another format. Returns -1 when the selector
     * is stopped or disabled, the desired format has no known quality, or its localized label is
     * null or equals its own id. Otherwise it returns the position of the format whose id equals
     * that label. For example, desired id "v1" with label "v2" returns the index of "v2" in the
     * group, or -1 if no format has that id.
     */
    protected TrackIndexListener trackIndexResolver = new TrackIndexListener() {
        @Override
        public int selectTrackIndex(TrackGroup trackGroup, int currentTrackIndex, int desiredTrackIndex) {
            if(!isStarted()) {
                return -1;
            }

            if(!isEnabled()) {
                return -1;
            }

            Format format = trackGroup.getFormat(desiredTrackIndex);
            Quality quality = getQualityById(format.id);
            if(quality == null) {
                return -1;
            }

            String label = getLocalizedLabel(format.id);
            if(label == null || label.equals(format.id)) {
                return -1;
            }

            return indexOfFormatId(trackGroup, label);
        }
    };

    private MediaSourceEventListener mediaSourceListener = new MediaSourceEventListener() {

        @Override
        public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

        @Override
        public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

        @Override
        public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

        @Override
        public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

        @Override
        public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

        @Override
        public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {}

        @Override
        public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {}

        @Override
        public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {}

        // Only the formats of this selector's track type count; loads of other types are ignored.
        @Override
        public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            if(!isStarted()) {
                return;
            }

            if(mediaLoadData.trackType != trackType) {
                return;
            }

            handleDownstreamFormatChange(mediaLoadData.trackFormat);
        }
    };

    /**
     * The quality list is rebuilt only when the chosen track group actually changes (null-safe
     * comparison), so repeated track events for the same group keep the existing Quality objects
     * and their ids.
     */
    private PlayerEventListener tracksChangedListener = new PlayerEventListener() {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroupsArray, TrackSelectionArray trackSelections) {
            if(!isStarted()) {
                return;
            }

            TrackSelection selection = findVideoSelection(trackSelections);
            TrackGroup newTrackGroup = selection != null ? selection.getTrackGroup() : null;

            if(!PlayerUtils.equalsNullSafe(trackGroup, newTrackGroup)) {
                trackGroup = newTrackGroup;
                updateQualities(newTrackGroup);
            }
        }
    };

    /**
     * The type is checked before isStarted(), but both must pass before the decoder format reaches
     * onDecoderFormatChanged.
     */
    private AnalyticsEventListener decoderFormatListener = new AnalyticsEventListener() {
        @Override
        public void onDecoderInputFormatChanged(AnalyticsListener.EventTime eventTime, int type, Format format) {
            if (type != trackType) {
                return;
            }

            if(isStarted()) {
                onDecoderFormatChanged(format);
            }
        }
    };

    /**
     * Player collaborators passed in through the constructor. The three Format/TrackGroup fields
     * below are the last seen values, used to suppress duplicate change callbacks.
     */
    protected EventEmitter eventEmitter;
    protected SourceProvider sourceProvider;
    protected ExoPlayerWrapper rendererInfo;
    protected TrackSelectionProvider trackSelector;
    protected Format decoderFormat;
    protected Format downstreamFormat;
    protected TrackGroup trackGroup;

    /**
     * The default quality, player wrapper, track selector and factory must be non-null. The state
     * is reset and onActivated runs here, before start(), so a subclass hook must not rely on any
     * listener being registered yet.
     */
    public BaseQualitySelector(int _trackType, E _defaultQuality, EventEmitter _eventEmitter, SourceProvider _sourceProvider, ExoPlayerWrapper _rendererInfo, TrackSelectionProvider _trackSelector, TrackSelection.Factory selectionFactory) {
        Validate.notNull(_defaultQuality);
        Validate.notNull(_rendererInfo);
        Validate.notNull(_trackSelector);
        Validate.notNull(selectionFactory);

        trackType = _trackType;
        defaultQuality = _defaultQuality;

        eventEmitter = _eventEmitter;
        sourceProvider = _sourceProvider;
        rendererInfo = _rendererInfo;
        trackSelector = _trackSelector;

        qualities = new ArrayList<>();

        resetState();

        onActivated();
    }

    /**
     * Unlike setCurrentQuality, this does not compare values. Duplicate suppression happens in
     * onDecoderFormatChanged, which compares formats before calling it.
     */
    private void setPendingQuality(E oldQuality, E newQuality) {
        pendingQuality = newQuality;
        onPendingQualityChanged(oldQuality, newQuality);
    }

    /**
     * Returns a new random UUID string on every call.
     */
    protected static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Linear search over the current list that returns the first quality with an equal id, or null
     * when the id is absent or the list is empty.
     */
    protected E getQualityById(String id) {
        for(E quality : qualities) {
            if(quality.getId().equals(id)) {
                return quality;
            }
        }
        return null;
    }

    /**
     * A null id, missing mapped track info, unknown id, an id equal to the current quality, or an
     * id not found in any track group all return without touching the parameters. Any casing of
     * "auto" is handled first, before the id lookup.
     */
    protected void selectQuality(String id) {
        if(id == null) {
            return;
        }

        // This is the first renderer whose type matches, or -1 when none does.
        int rendererIndex = findRendererIndex(rendererInfo, trackType);
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if(mappedTrackInfo == null) {
            return;
        }

        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
        // The existing override for this renderer is checked with validateSelectionOverride. The
        // builder is then passed through applySelectionOverride only when that check returns
        // non-null. The current quality becomes the default quality.
        if(id.equalsIgnoreCase("auto")) {
            DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
            DefaultTrackSelector.ParametersBuilder parametersBuilder = parameters.buildUpon();
            DefaultTrackSelector.SelectionOverride selectionOverride = PlayerUtils.validateSelectionOverride(parameters.getSelectionOverride(rendererIndex, trackGroupArray), trackGroupArray);

            if (selectionOverride != null) {
                parametersBuilder = PlayerUtils.applySelectionOverride(parametersBuilder, trackGroupArray, rendererIndex, selectionOverride);
            }

            trackSelector.setParameters(parametersBuilder);
            setCurrentQuality(defaultQuality);
            return;
        }

        E quality = getQualityById(id);
        if(quality == null) {
            return;
        }

        if(currentQuality != null && quality.getId().equals(currentQuality.getId())) {
            return;
        }

        // Overrides need both the group position and the track position, because the same id could
        // appear in any group of the renderer.
        Pair<Integer, Integer> indexes = findOverrideIndices(trackGroupArray, id);
        if(indexes == null) {
            return;
        }

        DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.buildUponParameters();
        parametersBuilder.setSelectionOverride(rendererIndex, trackGroupArray, new DefaultTrackSelector.SelectionOverride(indexes.first, indexes.second));

        trackSelector.setParameters(parametersBuilder);
        setCurrentQuality(quality);
    }

    /**
     * super.start() runs before the listeners are registered and the state reset, so events that
     * arrive are already gated by isStarted().
     */
    @Override
    public void start() {
        super.start();

        rendererInfo.addListener(tracksChangedListener);
        rendererInfo.addMediaSourceListener(mediaSourceListener);
        rendererInfo.addAnalyticsListener(decoderFormatListener);

        eventEmitter.addEventListener(sourceUnloadedListener);
        eventEmitter.addEventListener(configurationListener);

        resetState();
    }

    /**
     * Listeners are removed before the reset, so no event can refill the state that stop() just
     * cleared.
     */
    @Override
    public void stop() {
        rendererInfo.removeListener(tracksChangedListener);
        rendererInfo.removeMediaSourceListener(mediaSourceListener);
        rendererInfo.removeAnalyticsListener(decoderFormatListener);
        eventEmitter.removeEventListener(sourceUnloadedListener);
        eventEmitter.removeEventListener(configurationListener);

        resetState();

        super.stop();
    }

    /**
     * currentQuality is assigned directly rather than through setCurrentQuality, so a reset never
     * fires onCurrentQualityChanged.
     */
    protected void resetState() {
        downstreamFormat = null;
        decoderFormat = null;
        trackGroup = null;
        currentQuality = defaultQuality;
        pendingQuality = null;
        qualities.clear();
    }

    /**
     * Old and new qualities are resolved against the current list and may be null when a format id
     * has no match. downstreamFormat is updated before the callback so that a nested call sees the
     * new value.
     */
    private void handleDownstreamFormatChange(Format newFormat) {
        if(PlayerUtils.equalsNullSafe(newFormat, downstreamFormat)) {
            return;
        }

        Quality newQuality = newFormat == null ? null : getQualityById(newFormat.id);
        Quality oldQuality = downstreamFormat == null ? null : getQualityById(downstreamFormat.id);

        downstreamFormat = newFormat;

        onSelectedQualityChanged((E) oldQuality, (E) newQuality);
    }

    /**
     * A new list is built and then swapped in rather than cleared in place, so a list reference
     * taken earlier keeps its old contents. A null group yields an empty list, and each format
     * yields one quality in group order.
     */
    protected void updateQualities(TrackGroup trackGroup) {
        List<E> newQualities = new ArrayList<>();
        if(trackGroup == null) {
            qualities = newQualities;
            return;
        }

        for(int i = 0; i < trackGroup.length; ++i) {
            Format format = trackGroup.getFormat(i);

            E quality = createQuality(format);
            newQualities.add(quality);
        }

        qualities = newQualities;
    }

    /**
     * The formatter's label for the current source item replaces the quality's own label only when
     * the two differ (null-safe), via the subclass withLabel.
     */
    protected E createQuality(Format format) {
        E quality = toQuality(format);

        String label = QualityLabelFormatter.createLabel(sourceProvider.getCurrentSource().getSourceItem(), quality);
        if(!PlayerUtils.equalsNullSafe(label, quality.getLabel())) {
            quality = withLabel(quality, label);
        }

        return quality;
    }

    /**
     * Despite its name, this returns the first non-null selection whose selected format has a MIME
     * type accepted by isSupportedMimeType, or null when none does.
     */
    private TrackSelection findVideoSelection(TrackSelectionArray trackSelectionArray) {
        for (int i = 0; i < trackSelectionArray.length; i++) {
            TrackSelection selection = trackSelectionArray.get(i);
            if (selection != null) {
                Format format = selection.getSelectedFormat();
                if (format != null && isSupportedMimeType(format.sampleMimeType)) {
                    return selection;
                }
            }
        }
        return null;
    }

    /**
     * Fires onCurrentQualityChanged only when the quality actually changes, so reselecting the
     * same quality is silent.
     */
    private void setCurrentQuality(E newQuality) {
        if(PlayerUtils.equalsNullSafe(currentQuality, newQuality)) {
            return;
        }

        E oldQuality = currentQuality;
        currentQuality = newQuality;

        onCurrentQualityChanged(oldQuality, newQuality);
    }

    /**
     * Scans groups in order and returns (group, track) for the first match, or null. For example,
     * an id held by track 2 of group 1 gives (1, 2).
     */
    protected static Pair<Integer, Integer> findOverrideIndices(TrackGroupArray trackGroupArray, String id) {
        for(int i = 0; i < trackGroupArray.length; ++i) {
            int j = indexOfFormatId(trackGroupArray.get(i), id);
            if(j >= 0) {
                return new Pair<>(i, j);
            }
        }
        return null;
    }

    /**
     * Formats with a null id are skipped. The result is the first match, or -1.
     */
    protected static int indexOfFormatId(TrackGroup trackGroup, String formatId) {
        for(int i = 0; i < trackGroup.length; ++i) {
            String id = trackGroup.getFormat(i).id;
            if(id != null && id.equals(formatId)) {
                return i;
            }
        }
        return -1;
    }

    protected static int findRendererIndex(ExoPlayerWrapper rendererInfo, int trackType) {
        for(int i = 0; i < rendererInfo.getRendererCount(); ++i) {
            if(rendererInfo.getRendererType(i) == trackType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Duplicate decoder formats are ignored. Otherwise the old and new qualities are looked up by
     * format id, the format is stored, and the pending quality is updated.
     */
    protected void onDecoderFormatChanged(Format format) {
        if(PlayerUtils.equalsNullSafe(format, decoderFormat)) {
            return;
        }

        Quality newQuality = format == null ? null : getQualityById(format.id);
        Quality oldQuality = decoderFormat == null ? null : getQualityById(decoderFormat.id);

        decoderFormat = format;

        setPendingQuality((E) oldQuality, (E) newQuality);
    }

    /**
     * Decides which selected format counts as this track type when tracks change.
     */
    protected abstract boolean isSupportedMimeType(String mimeType);

    /**
     * Whether this selector may redirect a track selection to another format.
     */
    protected abstract boolean isEnabled();

    /**
     * Converts one track format into a quality. createQuality may then replace its label.
     */
    protected abstract E toQuality(Format format);

    /**
     * The result is compared with format ids by trackIndexResolver, so it must be a format id to
     * redirect a selection.
     */
    protected abstract String getLocalizedLabel(String formatId);

    /**
     * Returns the quality with the given label. It is only called when the new label differs from
     * the current one.
     */
    protected abstract E withLabel(E quality, String label);

    /**
     * Runs from the constructor and on each configuration update while started. It does nothing by
     * default.
     */
    protected void onActivated() {}

    /**
     * Gets called whenever the downstream format of this track type changes.
     */
    protected abstract void onSelectedQualityChanged(E oldQuality, E newQuality);

    /**
     * Gets called whenever the quality chosen through selectQuality changes.
     */
    protected abstract void onCurrentQualityChanged(E oldQuality, E newQuality);

    /**
     * Gets called whenever the format fed into the decoder changes.
     */
    protected abstract void onPendingQualityChanged(E oldQuality, E newQuality);
}
