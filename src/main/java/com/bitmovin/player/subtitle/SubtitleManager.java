/*
 * Keeps the list of subtitle tracks the player offers, follows which one is selected, and turns
 * the text renderer's cues into cue enter and exit events. start() hooks listeners into the player
 * core and event emitter, and stop() removes them; both switch the text renderer off and forget
 * all tracks. When the player reports new tracks, refreshTracks merges configured tracks with
 * those in the text renderer's groups, then onTrackSelectionChanged syncs the selected track.
 * Forced tracks never show up in added, removed or changed events or in the available list, and
 * are picked automatically when their language matches the current audio and no non-forced track
 * is selected. Selection is applied by rebuilding the track selector's parameters.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.text.TextOutput;
import com.bitmovin.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.bitmovin.android.exoplayer2.trackselection.MappingTrackSelector;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelectionArray;
import com.bitmovin.player.api.event.data.AudioChangedEvent;
import com.bitmovin.player.api.event.data.CueEnterEvent;
import com.bitmovin.player.api.event.data.CueExitEvent;
import com.bitmovin.player.api.event.data.ReadyEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.SourceUnloadedEvent;
import com.bitmovin.player.api.event.data.SubtitleAddedEvent;
import com.bitmovin.player.api.event.data.SubtitleChangedEvent;
import com.bitmovin.player.api.event.data.SubtitleRemovedEvent;
import com.bitmovin.player.api.event.listener.OnAudioChangedListener;
import com.bitmovin.player.api.event.listener.OnCueEnterListener;
import com.bitmovin.player.api.event.listener.OnCueExitListener;
import com.bitmovin.player.api.event.listener.OnReadyListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleAddedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleChangedListener;
import com.bitmovin.player.api.event.listener.OnSubtitleRemovedListener;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.Cue;
import com.bitmovin.player.config.track.ForcedSubtitleCallback;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.config.track.SubtitleTrackController;
import com.bitmovin.player.config.track.Track;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.audio.AudioTrackController;
import com.bitmovin.player.castsync.LowLatencyController;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.core.handlers.DeferredEventEmitter;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.exoplayer.PlayerEventListener;
import com.bitmovin.player.abr.TrackSelectionProvider;
import com.bitmovin.player.exoplayer.format.FormatMapper;
import com.bitmovin.player.util.equality.PlayerUtils;
import com.bitmovin.player.util.equality.QualityLabelFormatter;
import com.bitmovin.player.util.equality.SubtitleTrackLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubtitleManager extends AbstractPlayback implements SubtitleController, SubtitleTrackController, TextOutput {

    /**
     * Used when a renderer format has no language; disableSubtitleRenderer resets the counter to
     * 1, so the first such track becomes "Captions (CC1)", the next "Captions (CC2)".
     */
    private static String CAPTION_LABEL_FORMAT = "Captions (CC%d)";

    /**
     * Every track currently offered, forced ones included, in insertion order;
     * getAvailableSubtitles filters out the forced ones.
     */
    private List<SubtitleTrack> availableTracks;
    /**
     * Tracks dropped with removeSubtitle, stored once per id, so refreshTracks does not bring them
     * back; emptied only by disableSubtitleRenderer.
     */
    private List<SubtitleTrack> removedTracks;
    /**
     * May hold a forced track, in which case getSubtitle reports OFF_TRACK.
     */
    private SubtitleTrack selectedTrack;
    private SourceProvider sourceProvider;
    private ExoPlayerWrapper playerCore;
    private EventEmitter eventEmitter;
    private LowLatencyController timeProvider;
    private AudioTrackController audioProvider;
    private TrackSelectionProvider trackSelector;
    /**
     * Cues that have entered and not yet exited; each new cue batch and each selection change
     * makes all of them exit first.
     */
    private List<Cue> activeCues;
    private int captionCounter;

    private OnReadyListener readyListener = this::onReady;
    private OnAudioChangedListener audioChangedListener = this::onAudioChanged;
    private PlayerEventListener tracksChangedListener;

    /**
     * Unloading switches text off and forgets all tracks, so the next source starts with empty
     * lists.
     */
    private OnSourceUnloadedListener sourceUnloadedListener = new OnSourceUnloadedListener() {
        @Override
        public void onSourceUnloaded(SourceUnloadedEvent event) {
            if (!isStarted()) {
                return;
            }

            disableSubtitleRenderer();
        }
    };

    private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
        @Override
        public void onSourceLoaded(SourceLoadedEvent event) {
            if (!isStarted()) {
                return;
            }

            loadSourceSubtitles(event.getSourceItem());
        }
    };

    public SubtitleManager(
            EventEmitter eventEmitter,
            SourceProvider sourceProvider,
            LowLatencyController timeProvider,
            AudioTrackController audioProvider,
            ExoPlayerWrapper playerCore,
            TrackSelectionProvider trackSelector) {

        // refreshTracks runs first so that availableTracks already holds the new tracks when
        // onTrackSelectionChanged looks up the selected format's id.
        tracksChangedListener = new PlayerEventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
                if (!isStarted()) {
                    return;
                }

                refreshTracks();
                onTrackSelectionChanged(trackSelectionArray);
            }
        };

        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        this.timeProvider = timeProvider;
        this.audioProvider = audioProvider;
        this.playerCore = playerCore;
        this.trackSelector = trackSelector;

        this.availableTracks = new ArrayList<>();
        this.removedTracks = new ArrayList<>();
        this.activeCues = new ArrayList<>();
    }

    /**
     * Builds the wanted set from the configured tracks plus the renderer's tracks, removes
     * available tracks missing from it, skips user-removed and already available ones, and adds
     * the rest after forced, configuration and label adjustments.
     */
    private void refreshTracks() {

        int textRenderer = findRendererIndex(C.TRACK_TYPE_TEXT);
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // Without mapped track info there are no renderer groups to compare against, so the track
        // lists stay as they are.
        if (info == null) {
            return;
        }
        TrackGroupArray renderer = info.getTrackGroups(textRenderer);
        if (renderer == null) {
            return;
        }

        SourceItem sourceConfig = sourceProvider.getConfiguration().getSourceItem();

        List<SubtitleTrack> manifestTracks = SubtitleTrackLoader.getSubtitleTracks(sourceConfig);
        List<SubtitleTrack> exoTracks = tracksFromGroups(renderer);
        // Configured tracks come first, so uniqueTracks lets a renderer track replace a configured
        // one with the same id.
        manifestTracks.addAll(exoTracks);

        manifestTracks = uniqueTracks(manifestTracks);

        // Example: available {a, b} and wanted {b, c} gives a, which is dropped and announced as
        // removed.
        List<SubtitleTrack> tracksToRemove = subtractTracks(availableTracks, manifestTracks);

        for (SubtitleTrack track : tracksToRemove) {
            availableTracks.remove(track);
            emitSubtitleRemoved(track);
        }

        // Excludes ids the user removed; mergeTracks also removes those entries from
        // manifestTracks itself.
        manifestTracks = mergeTracks(removedTracks, manifestTracks);

        // Keeps only wanted tracks not yet available: available {b} and wanted {b, c} yields {c};
        // with nothing available, every wanted track is returned.
        List<SubtitleTrack> tracksToAdd = mergeTracks(availableTracks, manifestTracks);

        for (SubtitleTrack track : tracksToAdd) {
            track = applyForcedCallback(track, sourceProvider);
            // A configured track with the same id takes the place of the candidate built so far.
            SubtitleTrack config = SubtitleTrackLoader.findSubtitleTrack(sourceConfig, track.getId());
            if (config != null) {
                track = config;
            }

            // Renderer tracks take their label from the format's language, so a null label means
            // the format has no language and gets a numbered caption label.
            if (track.getLabel() == null) {
                Format format = findFormatById(renderer, track.getId());
                String label = captionLabel(format);
                track = QualityLabelFormatter.withLabel(track, label);
            }

            String localizedTrackLabel = QualityLabelFormatter.resolveLabel(sourceConfig, track);

            // The track is rebuilt only when the resolved label differs from the current one.
            if (!localizedTrackLabel.equals(track.getLabel())) {
                track = QualityLabelFormatter.withLabel(track, localizedTrackLabel);
            }

            addTrack(track);
        }
    }

    /**
     * Forced tracks stay hidden from listeners, matching getAvailableSubtitles.
     */
    private void emitSubtitleAdded(SubtitleTrack track) {
        if(track.isForced()) {
            return;
        }

        eventEmitter.emit(OnSubtitleAddedListener.class, new SubtitleAddedEvent(track));
    }

    private void emitSubtitleRemoved(SubtitleTrack track) {
        if(track.isForced()) {
            return;
        }

        eventEmitter.emit(OnSubtitleRemovedListener.class, new SubtitleRemovedEvent(track));
    }

    private static String trackIdOf(SubtitleTrack track) {
        return track != null ? track.getId() : null;
    }

    /**
     * Detaches this manager from the old track's controller and attaches it to the new one; this
     * expects every selected track's getController() to be a SubtitleControllerProxy. It neither
     * emits events nor touches the track selector.
     */
    private void setActiveTrack(SubtitleTrack track) {
        if (selectedTrack != null) {
            SubtitleControllerProxy controllerProxy = (SubtitleControllerProxy) selectedTrack.getController();
            controllerProxy.setController(null);
        }

        selectedTrack = track;

        if (selectedTrack != null) {
            SubtitleControllerProxy controllerProxy = (SubtitleControllerProxy) selectedTrack.getController();
            controllerProxy.setController(this);
        }
    }

    /**
     * cueExit removes the first cue on each call, so the loop ends once every active cue has had
     * an exit event.
     */
    private void clearActiveCues() {
        while (activeCues.size() > 0) {
            cueExit(activeCues.get(0));
        }
    }

    /**
     * Returns null when a non-forced track is selected, when audio is unavailable, or when the
     * selected forced track already matches the audio language; otherwise returns the first forced
     * track in that language, e.g. audio "de" with [en, de forced] gives the de forced track.
     */
    private SubtitleTrack findForcedTrack() {
        if (selectedTrack != null && !selectedTrack.isForced()) {
            return null;
        }

        if (!audioProvider.isStarted()) {
            return null;
        }

        AudioTrack audioTrack = audioProvider.getAudio();
        if (audioTrack == null) {
            return null;
        }
        String language = audioTrack.getLanguage();

        if (selectedTrack != null && selectedTrack.getLanguage().equals(language)) {
            return null;
        }

        for (SubtitleTrack availableTrack : availableTracks) {
            if (availableTrack.isForced() && availableTrack.getLanguage().equals(language)) {
                return availableTrack;
            }
        }

        return null;
    }

    /**
     * Used as the start time of new cues; 0.0 while the time provider is not started.
     */
    private double currentTime() {
        return timeProvider.isStarted() ? timeProvider.getCurrentTime() : 0.0;
    }

    private TrackGroupArray getMappedTrackGroups() {
        int textRenderer = findRendererIndex(C.TRACK_TYPE_TEXT);
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if(info == null) {
            return null;
        }
        return info.getTrackGroups(textRenderer);
    }

    /**
     * Goes through setSubtitle, which queues no change event for forced tracks, so listeners still
     * see subtitles off.
     */
    private void selectForcedTrack() {
        Track forcedTrack = findForcedTrack();
        if (forcedTrack != null) {
            setSubtitle(forcedTrack.getId());
        }
    }

    /**
     * Detaches the selected track without a change event and clears both lists without removed
     * events, so callers get a silent reset.
     */
    private void disableSubtitleRenderer() {
        DefaultTrackSelector.ParametersBuilder parametrize = trackSelector.buildUponParameters();
        parametrize.setRendererDisabled(findRendererIndex(C.TRACK_TYPE_TEXT), true);

        trackSelector.setParameters(parametrize);
        setActiveTrack(null);
        availableTracks.clear();
        removedTracks.clear();
        captionCounter = 1;
    }

    /**
     * An existing track with the same id is removed first, which deselects it if selected, emits a
     * removed event and records it in removedTracks; the new track is then appended.
     */
    @Override
    public void addSubtitle(SubtitleTrack subtitleTrack) {
        if (subtitleTrack == null) {
            return;
        }
        removeSubtitle(subtitleTrack.getId());
        addTrack(subtitleTrack);
    }

    /**
     * Recorded in activeCues so the next batch or selection change can make it exit.
     */
    @Override
    public void cueEnter(Cue cue) {
        if (cue == null) {
            return;
        }

        CueEnterEvent event = new CueEnterEvent(cue);
        activeCues.add(cue);

        eventEmitter.emit(OnCueEnterListener.class, event);
    }

    @Override
    public void cueExit(Cue cue) {
        if (cue == null) {
            return;
        }

        activeCues.remove(cue);

        CueExitEvent event = new CueExitEvent(cue);

        eventEmitter.emit(OnCueExitListener.class, event);
    }

    /**
     * OFF_TRACK always comes first, then the non-forced tracks in list order, in a new array on
     * each call.
     */
    @Override
    public SubtitleTrack[] getAvailableSubtitles() {
        ArrayList<SubtitleTrack> combined = new ArrayList<>();
        combined.add(OFF_TRACK);
        for (SubtitleTrack track : availableTracks) {
            if (!track.isForced()) {
                combined.add(track);
            }
        }

        return combined.toArray(new SubtitleTrack[0]);
    }

    @Override
    public SubtitleTrack getSubtitle() {
        if (selectedTrack == null || selectedTrack.isForced()) {
            return OFF_TRACK;
        }

        return selectedTrack;
    }

    /**
     * The renderer starts disabled, so no text is rendered until a track is selected.
     */
    @Override
    public void start() {
        super.start();

        playerCore.addTextOutput(this);
        playerCore.addListener(tracksChangedListener);
        eventEmitter.addEventListener(readyListener);
        eventEmitter.addEventListener(sourceUnloadedListener);
        eventEmitter.addEventListener(sourceLoadedListener);
        eventEmitter.addEventListener(audioChangedListener);

        disableSubtitleRenderer();
    }

    /**
     * Each batch replaces the previous one: all active cues exit before the new ones enter, and a
     * null list only clears them.
     */
    @Override
    public void onCues(List<com.bitmovin.android.exoplayer2.text.Cue> cues) {
        if (!isStarted()) {
            return;
        }
        if (playerCore == null) {
            return;
        }

        clearActiveCues();

        if (cues == null) {
            return;
        }

        // Every cue in a batch gets the same start time and an end time of 0.0.
        double currentTime = currentTime();

        for (int i = 0; i < cues.size(); i++) {
            com.bitmovin.android.exoplayer2.text.Cue exoplayerCue = cues.get(i);

            float line = exoplayerCue.line;
            Cue.AnchorType lineAnchor = Cue.AnchorType.fromValue(exoplayerCue.lineAnchor);
            float position = exoplayerCue.position;
            Cue.AnchorType positionAnchor = Cue.AnchorType.fromValue(exoplayerCue.positionAnchor);

            if (line == com.bitmovin.android.exoplayer2.text.Cue.DIMEN_UNSET) {
                line = 0.85f;
                lineAnchor = SubtitleController.DEFAULT_LINE_ANCHOR;
            }
            if (position == com.bitmovin.android.exoplayer2.text.Cue.DIMEN_UNSET) {
                position = 0.5f;
                positionAnchor = SubtitleController.DEFAULT_POSITION_ANCHOR;
            }
            float width = exoplayerCue.size;
            if (width == com.bitmovin.android.exoplayer2.text.Cue.DIMEN_UNSET) {
                width = 1f;
            }


            String textCue;
            String htmlText;
            CharSequence cueText = exoplayerCue.text;
            // A null text leaves both the plain and the escaped string null; the bitmap is passed
            // on either way.
            if (null != cueText) {
                textCue = cueText.toString();
                htmlText = PlayerUtils.escapeHtml(textCue);
            } else {
                textCue = null;
                htmlText = null;
            }

            Cue cue = new Cue(
                    currentTime,
                    0.0,
                    textCue,
                    htmlText,
                    exoplayerCue.bitmap,
                    exoplayerCue.textAlignment,
                    line,
                    Cue.LineType.fromValue(exoplayerCue.lineType),
                    lineAnchor,
                    position,
                    positionAnchor,
                    width,
                    exoplayerCue.bitmapHeight,
                    exoplayerCue.windowColorSet,
                    exoplayerCue.windowColor);

            cueEnter(cue);
        }
    }


    /**
     * An unknown id does nothing. A selected track is deselected first through setSubtitle(null),
     * which switches the renderer off and emits a change event.
     */
    @Override
    public void removeSubtitle(String subtitleId) {

        SubtitleTrack subtitleTrack = findTrackById(availableTracks, subtitleId);
        if (subtitleTrack == null) {
            return;
        }

        if(selectedTrack == subtitleTrack) {
            setSubtitle(null);
        }

        if(findTrackById(removedTracks, subtitleTrack.getId()) == null) {
            removedTracks.add(subtitleTrack);
        }

        availableTracks.remove(subtitleTrack);
        emitSubtitleRemoved(subtitleTrack);
    }

    /**
     * The same id as the selection returns at once. A known id found in the renderer enables the
     * renderer with an override, while selectedTrack and the change event wait for
     * onTrackSelectionChanged. A known id not in the renderer becomes active with the renderer
     * off. A null or unknown id deselects.
     */
    @Override
    public void setSubtitle(String subtitleId) {

        SubtitleTrack previousSubtitle = selectedTrack;
        if (subtitleId != null) {
            if (previousSubtitle != null && subtitleId.equals(previousSubtitle.getId())) {
                return;
            }

            int textRenderer = findRendererIndex(C.TRACK_TYPE_TEXT);
            MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
            if (info == null) {
                return;
            }
            TrackGroupArray renderer = info.getTrackGroups(textRenderer);
            // Gives {-1, -1} when no renderer format carries this id.
            int[] active = findTrackIndices(renderer, subtitleId);

            SubtitleTrack track = findTrackById(availableTracks, subtitleId);
            if (track != null) {
                DeferredEventEmitter deferredEmitter = new DeferredEventEmitter(eventEmitter);

                DefaultTrackSelector.ParametersBuilder parametrize = trackSelector.buildUponParameters();

                // The track has no renderer format, so it becomes active directly and the renderer
                // stays off.
                if (active[0] == -1 || active[1] == -1) {
                    setActiveTrack(track);
                    parametrize.setRendererDisabled(textRenderer, true);

                    // Queued here, sent only after the new parameters are applied
                    deferredEmitter.emit(OnSubtitleChangedListener.class, new SubtitleChangedEvent(previousSubtitle, selectedTrack));
                } else {
                    parametrize.setRendererDisabled(textRenderer, false);
                    // Points the text renderer at format j of group i, for example {1, 0}.
                    parametrize.setSelectionOverride(textRenderer, renderer, new DefaultTrackSelector.SelectionOverride(active[0], active[1]));
                }

                trackSelector.setParameters(parametrize);
                clearActiveCues();

                // Forced selections emit nothing, since listeners see them as subtitles off; in
                // the override branch nothing is queued, so the flush sends nothing.
                if(!track.isForced()) {
                    deferredEmitter.flush();
                }

                return;
            }
        }

        // Reached for a null id or an id not among available tracks; either one deselects a
        // current selection.
        if (previousSubtitle == null) {
            return;
        }

        DefaultTrackSelector.ParametersBuilder parametrize = trackSelector.buildUponParameters();
        parametrize.setRendererDisabled(findRendererIndex(C.TRACK_TYPE_TEXT), true);

        trackSelector.setParameters(parametrize);

        setActiveTrack(null);
        clearActiveCues();
        emitSubtitleChanged(previousSubtitle, null);
    }

    /**
     * Undoes start's registrations and resets the text state the same way.
     */
    @Override
    public void stop() {
        super.stop();

        playerCore.removeListener(tracksChangedListener);
        playerCore.removeTextOutput(this);
        eventEmitter.removeEventListener(readyListener);
        eventEmitter.removeEventListener(sourceUnloadedListener);
        eventEmitter.removeEventListener(sourceLoadedListener);
        eventEmitter.removeEventListener(audioChangedListener);

        disableSubtitleRenderer();
    }

    /**
     * Returns the entries of list whose id is absent from other, e.g. list {a, b} and other {b}
     * gives {a}; an empty other returns a copy of all of list.
     */
    private List<SubtitleTrack> subtractTracks(List<SubtitleTrack> list, List<SubtitleTrack> other) {
        List<SubtitleTrack> result = new ArrayList<>();
        if (other.size() == 0) {
            result.addAll(list);
            return result;
        }

        if (list.size() == 0) {
            return result;
        }

        for (SubtitleTrack subtitleTrack : list) {
            if (findTrackById(other, subtitleTrack.getId()) == null) {
                result.add(subtitleTrack);
            }
        }

        return result;
    }

    /**
     * Gives null when no format in any group has this id.
     */
    private static Format findFormatById(TrackGroupArray manifest, String id) {
        for (int i = 0; i < manifest.length; i++) {
            TrackGroup group = manifest.get(i);
            for (int j = 0; j < group.length; j++) {
                Format format = group.getFormat(j);
                if (PlayerUtils.equalsNullSafe(format.id, id)) {
                    return format;
                }
            }
        }

        return null;
    }

    /**
     * Each selection whose group belongs to the text renderer becomes the selected track and emits
     * a change. A format id that is not an available track ends the method without trying a forced
     * track.
     */
    private void onTrackSelectionChanged(TrackSelectionArray activeTracks) {
        TrackGroupArray renderer = getMappedTrackGroups();
        if (renderer == null) {
            return;
        }

        for (int i = 0; i < activeTracks.length; i++) {
            TrackSelection activeTrackSelection = activeTracks.get(i);
            if (activeTrackSelection != null && containsTrackGroup(renderer, activeTrackSelection.getTrackGroup())) {
                Format activeFormat = activeTrackSelection.getSelectedFormat();
                SubtitleTrack newlySelectedTrack = findTrackById(availableTracks, activeFormat.id);
                if (newlySelectedTrack == null) {
                    return;
                }

                SubtitleTrack previousSubtitle = selectedTrack;
                setActiveTrack(newlySelectedTrack);
                emitSubtitleChanged(previousSubtitle, newlySelectedTrack);
            }
        }

        if (selectedTrack == null) {
            selectForcedTrack();
        }
    }

    /**
     * Maps forced tracks to null so change events report them as no subtitle.
     */
    private static SubtitleTrack withoutForced(SubtitleTrack subtitleTrack) {
        if(subtitleTrack != null && subtitleTrack.isForced()) {
            subtitleTrack = null;
        }

        return subtitleTrack;
    }

    /**
     * Returns the first group and format index whose format id matches, skipping formats without
     * an id.
     */
    private int[] findTrackIndices(TrackGroupArray manifest, String id) {
        for (int i = 0; i < manifest.length; i++) {
            for (int j = 0; j < manifest.get(i).length; j++) {
                String groupId = manifest.get(i).getFormat(j).id;
                if (groupId == null) {
                    continue;
                }

                if (groupId.equals(id)) {
                    return new int[]{i, j};
                }
            }
        }

        return new int[]{-1, -1};
    }

    private static boolean containsTrackGroup(TrackGroupArray tracksInfo, TrackGroup trackGroup) {
        for (int rendererIndex = 0; rendererIndex < tracksInfo.length; rendererIndex++) {
            if (PlayerUtils.equalsNullSafe(tracksInfo.get(rendererIndex), trackGroup)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dedupes by id, with later entries winning; the result follows HashMap order, not input
     * order.
     */
    private List<SubtitleTrack> uniqueTracks(List<SubtitleTrack> tracks) {
        Map<String, SubtitleTrack> keyMap = new HashMap<>();
        for (SubtitleTrack subtitleTrack : tracks) {
            keyMap.put(subtitleTrack.getId(), subtitleTrack);
        }

        return new ArrayList<>(keyMap.values());
    }

    /**
     * Returns the entries of toMerge whose id is not in source, and removes the matched entries
     * from toMerge itself. Example: source {a} and toMerge {a, c} gives {c}. An empty source
     * returns a copy of toMerge unchanged.
     */
    private List<SubtitleTrack> mergeTracks(List<SubtitleTrack> source, List<SubtitleTrack> toMerge) {
        List<SubtitleTrack> result = new ArrayList<>();
        if (source.size() == 0) {
            result.addAll(toMerge);
            return result;
        }

        if (toMerge.size() == 0) {
            return result;
        }

        for (SubtitleTrack subtitleTrack : source) {
            for (int j = 0; j < toMerge.size(); j++) {
                if (toMerge.get(j).getId().equals(subtitleTrack.getId())) {
                    toMerge.remove(j);
                    break;
                }
            }
        }

        result.addAll(toMerge);

        return result;
    }

    /**
     * Without a provider or configured callback the track comes back unchanged; otherwise a copy
     * carries the callback's forced decision.
     */
    private static SubtitleTrack applyForcedCallback(SubtitleTrack subtitle, SourceProvider sourceProvider) {
        if(sourceProvider == null) {
            return subtitle;
        }

        ForcedSubtitleCallback forcedCallback = sourceProvider.getConfiguration().getPlaybackConfiguration().getForcedSubtitleCallback();
        if(forcedCallback == null) {
            return subtitle;
        }

        boolean isForced = forcedCallback.isForcedSubtitle(subtitle);

        return copyWithForced(subtitle, isForced);
    }

    /**
     * Copies every field except the forced flag, which is replaced.
     */
    private static SubtitleTrack copyWithForced(SubtitleTrack subtitleTrack, boolean isForced) {
        return new SubtitleTrack(
                subtitleTrack.getUrl(),
                subtitleTrack.getMimeType(),
                subtitleTrack.getLabel(),
                subtitleTrack.getId(),
                subtitleTrack.isDefault(),
                subtitleTrack.getLanguage(),
                isForced,
                subtitleTrack.getRoles());
    }

    /**
     * Does not check for duplicates; addSubtitle removes a same-id track first and refreshTracks
     * filters out already available ids.
     */
    private void addTrack(SubtitleTrack subtitleTrack) {
        availableTracks.add(subtitleTrack);
        emitSubtitleAdded(subtitleTrack);
    }

    /**
     * No event when both sides resolve to the same id, e.g. forced to none becomes null to null
     * and is dropped.
     */
    private void emitSubtitleChanged(SubtitleTrack previousSubtitle, SubtitleTrack selectedSubtitle) {
        previousSubtitle = withoutForced(previousSubtitle);
        selectedSubtitle = withoutForced(selectedSubtitle);

        if(PlayerUtils.equalsNullSafe(trackIdOf(previousSubtitle), trackIdOf(selectedSubtitle))) {
            return;
        }

        eventEmitter.emit(OnSubtitleChangedListener.class, new SubtitleChangedEvent(previousSubtitle, selectedSubtitle));
    }

    /**
     * A null id matches nothing, because equals(null) is false.
     */
    private SubtitleTrack findTrackById(List<SubtitleTrack> tracks, String id) {
        for (SubtitleTrack subtitleTrack : tracks) {
            if (subtitleTrack.getId().equals(id)) {
                return subtitleTrack;
            }
        }

        return null;
    }

    /**
     * Returns the first renderer of the given type, or -1 if there is none.
     */
    private int findRendererIndex(int type) {
        for (int i = 0; i < playerCore.getRendererCount(); i++) {
            if (playerCore.getRendererType(i) == type) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Formats without an id are skipped. Each track gets an empty URL, is not default, and takes
     * both its label and its language from the format's language.
     */
    private static List<SubtitleTrack> tracksFromGroups(TrackGroupArray manifest) {
        List<SubtitleTrack> tracks = new ArrayList<>();
        for (int i = 0; i < manifest.length; i++) {
            TrackGroup group = manifest.get(i);
            for (int j = 0; j < group.length; j++) {
                Format format = group.getFormat(j);
                if (format.id == null) {
                    continue;
                }

                String label = format.language;
                SubtitleTrack track = new SubtitleTrack(
                        "",
                        format.sampleMimeType,
                        format.language,
                        format.id,
                        false,
                        label,
                        FormatMapper.isForced(format),
                        FormatMapper.getRoles(format));

                tracks.add(track);
            }
        }

        return tracks;
    }

    /**
     * Two tracks without a language are labeled "Captions (CC1)" and "Captions (CC2)", since the
     * counter advances only on this path.
     */
    private String captionLabel(Format format) {
        String language = format.language;
        if (language != null) {
            return language;
        }

        return String.format(CAPTION_LABEL_FORMAT, captionCounter++);
    }

    /**
     * Each configured track is added, replacing any with the same id. Default tracks become active
     * with a change event, without touching the renderer; with several defaults the last one stays
     * selected.
     */
    private void loadSourceSubtitles(SourceItem source) {
        if(source == null) {
            return;
        }

        List<SubtitleTrack> subtitles = SubtitleTrackLoader.getSubtitleTracks(source);
        for (SubtitleTrack subtitleTrack : subtitles) {
            addSubtitle(subtitleTrack);

            if (!subtitleTrack.isDefault()) {
                continue;
            }

            SubtitleTrack previousSubtitle = selectedTrack;
            setActiveTrack(subtitleTrack);
            emitSubtitleChanged(previousSubtitle, subtitleTrack);
        }
    }

    /**
     * Once the player is ready, a forced track matching the audio language is selected if nothing
     * else is selected yet.
     */
    private void onReady(ReadyEvent event) {
        if (!isStarted()) {
            return;
        }

        // Skip selecting a forced subtitle if one is already selected
        if (selectedTrack != null) {
            return;
        }

        selectForcedTrack();
    }

    /**
     * A new audio language can call for a different forced track; a non-forced selection makes
     * findForcedTrack return null, which keeps it.
     */
    private void onAudioChanged(AudioChangedEvent event) {
        if(!isStarted()) {
            return;
        }

        selectForcedTrack();
    }
}
