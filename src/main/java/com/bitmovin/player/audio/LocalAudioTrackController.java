/*
 * Keeps a list of local audio tracks in step with the track groups of the ExoPlayer audio renderer
 * and turns their changes into audio added, removed and changed events. On every onTracksChanged,
 * registerNewTracks drops the tracks whose group has gone and wraps each new non-empty group in an
 * AudioTrack. updateSelectedAudio then maps the selected audio group back to its track. The two
 * maps share the same ids and are always filled and emptied together. setAudio works in the other
 * direction: it only pushes a selection override to the track selector, because selectedAudio
 * changes only in the tracks-changed listener. start, stop and source unload each reset all of
 * this state.
 */
package com.bitmovin.player.audio;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.bitmovin.android.exoplayer2.trackselection.MappingTrackSelector;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelectionArray;
import com.bitmovin.player.api.event.data.AudioAddedEvent;
import com.bitmovin.player.api.event.data.AudioChangedEvent;
import com.bitmovin.player.api.event.data.AudioRemovedEvent;
import com.bitmovin.player.api.event.data.SourceUnloadedEvent;
import com.bitmovin.player.api.event.listener.OnAudioAddedListener;
import com.bitmovin.player.api.event.listener.OnAudioChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioRemovedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.config.labeling.LabelingConfiguration;
import com.bitmovin.player.config.media.MediaSourceType;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.MediaTrackRole;
import com.bitmovin.player.config.track.Track;
import com.bitmovin.player.abr.TrackSelectionProvider;
import com.bitmovin.player.castsync.LowLatencyController;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.quality.audio.AudioQualitySelection;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.exoplayer.PlayerEventListener;
import com.bitmovin.player.exoplayer.format.FormatMapper;
import com.bitmovin.player.util.equality.PlayerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAudioTrackController extends AbstractPlayback implements AudioTrackController {
  private ExoPlayerWrapper rendererProvider;
  private EventEmitter eventBus;
  private SourceProvider sourceProvider;
  private LowLatencyController timeProvider;
  private AudioQualitySelection playbackController;
  private TrackSelectionProvider trackSelector;

  /**
   * Keyed by the counter-based track id. Each id maps to the same track as the matching key in
   * trackGroupsById.
   */
  private Map<String, AudioTrack> audioTracksById;
  /**
   * The ExoPlayer group behind each track id. It is used for reverse lookups in setAudio and for
   * detecting removals.
   */
  private Map<String, TrackGroup> trackGroupsById;
  private AudioTrack selectedAudio;
  /**
   * Supplies the ids "0", "1" and so on. reset sets it back to 0, so ids start again for each
   * source.
   */
  private int trackCounter = 0;
  /**
   * Stays true until the first selection update. While it is true, that first update emits no
   * AudioChangedEvent, and registerNewTracks marks the group selected at that point as the
   * default.
   */
  private boolean initialSelection = true;

  public LocalAudioTrackController(EventEmitter eventBus,
      SourceProvider sourceProvider,
      LowLatencyController timeProvider,
      AudioQualitySelection playbackController,
      ExoPlayerWrapper rendererProvider,
      TrackSelectionProvider trackSelector) {
    this.eventBus = eventBus;
    this.sourceProvider = sourceProvider;
    this.timeProvider = timeProvider;
    this.playbackController = playbackController;
    this.rendererProvider = rendererProvider;
    this.trackSelector = trackSelector;

    this.audioTracksById = new HashMap<>();
    this.trackGroupsById = new HashMap<>();
  }

  @Override
  public AudioTrack getAudio() {
    return selectedAudio;
  }

  @Override
  public AudioTrack[] getAvailableAudio() {
    if (this.audioTracksById != null) {
      // The order follows HashMap iteration, not the order in which the tracks were registered.
      return this.audioTracksById.values().toArray(new AudioTrack[this.audioTracksById.size()]);
    }

    return new AudioTrack[]{};
  }

  @Override
  public void start() {
    super.start();
    rendererProvider.addListener(tracksChangedListener);
    eventBus.addEventListener(sourceUnloadedListener);
    // Starts every session with empty maps and the initial-selection flag set.
    reset();
  }

  @Override
  public void setAudio(String id) {
    Track audio = this.audioTracksById.get(id);
    TrackGroup trackGroup = this.trackGroupsById.get(id);

    // An id that was never registered, or that has already been removed, does nothing.
    if (audio == null || trackGroup == null) {
      return;
    }

    if (selectedAudio == null || !audio.getId().equals(this.selectedAudio.getId())) {
      int audioRendererIndex = findRendererIndex(C.TRACK_TYPE_AUDIO);

      MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
      if (trackInfo == null) {
        return;
      }

      TrackGroupArray trackGroupArray = trackInfo.getTrackGroups(audioRendererIndex);
      // Finds the group's position in the current mapping. If the group is no longer present,
      // nothing is changed.
      int groupIndex = indexOfGroup(trackGroup, trackGroupArray);

      if (groupIndex < 0) {
        return;
      }

      DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.buildUponParameters();
      // Overrides the audio renderer's selection with the group at groupIndex. Nothing is applied
      // until setParameters runs.
      parametersBuilder.setSelectionOverride(audioRendererIndex, trackGroupArray, PlayerUtils.createSelectionOverride(groupIndex));

      if (AudioQualitySelection.autoQuality.equals(playbackController.getAudioQuality())) {
        playbackController.saveQuality();
      }

      // selectedAudio is not updated here. It follows when ExoPlayer reports the new selection
      // through onTracksChanged.
      trackSelector.setParameters(parametersBuilder);
    }
  }

  @Override
  public void stop() {
    super.stop();
    rendererProvider.removeListener(tracksChangedListener);
    eventBus.removeEventListener(sourceUnloadedListener);
    reset();
  }

  private PlayerEventListener tracksChangedListener = new PlayerEventListener() {
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups,
        TrackSelectionArray trackSelections) {
      if (!isStarted()) {
        return;
      }

      // Registration must come first, so that updateSelectedAudio can find the track for a newly
      // added, selected group.
      registerNewTracks(trackSelections);
      updateSelectedAudio(trackSelections);
    }
  };

  private OnSourceUnloadedListener sourceUnloadedListener = new OnSourceUnloadedListener() {
    @Override
    public void onSourceUnloaded(SourceUnloadedEvent event) {
      if (!isStarted()) {
        return;
      }

      reset();
    }
  };

  /**
   * Removes the vanished tracks before adding new ones, and emits AudioAddedEvent for each new
   * track. Empty groups are skipped. Groups that are already registered, compared with equals, are
   * not added again.
   */
  private void registerNewTracks(TrackSelectionArray trackSelections) {
    int audioRendererIndex = findRendererIndex(C.TRACK_TYPE_AUDIO);

    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
    if (trackInfo == null) {
      return;
    }
    TrackGroupArray trackGroups = trackInfo.getTrackGroups(audioRendererIndex);

    if (trackGroups == null) {
      return;
    }

    removeTracks(findRemovedTrackIds(trackGroups));

    // A local copy of the flag. Once one group matches the selection, the copy turns false, so at
    // most one track per call is marked default. For example, with new groups [A, B] and B
    // selected: A gets false and the copy stays true, then B gets true and the copy becomes false.
    boolean isInitial = initialSelection;

    for (int i = 0; i < trackGroups.length; ++i) {
      TrackGroup trackGroup = trackGroups.get(i);

      if (trackGroup.length == 0) {
        continue;
      }

      if (!trackGroupsById.containsValue(trackGroup)) {
        boolean isDefault = false;

        if (isInitial) {
          TrackGroup selectedTrackGroup = findSelectedGroup(trackSelections);

          isDefault = trackGroup.equals(selectedTrackGroup);
          isInitial = !isDefault;
        }

        AudioTrack audioTrack = createAudioTrack(trackGroup, isDefault);
        registerTrack(audioTrack, trackGroup);
        eventBus.emit(OnAudioAddedListener.class, new AudioAddedEvent(audioTrack, getCurrentTime()));
      }
    }
  }

  /**
   * Returns -1 when no group in the array equals the given one.
   */
  private int indexOfGroup(TrackGroup group, TrackGroupArray groupArray) {
    for (int i = 0; i < groupArray.length; ++i) {
      if (groupArray.get(i).equals(group)) {
        return i;
      }
    }
    return -1;
  }

  private void reset() {
    selectedAudio = null;
    audioTracksById.clear();
    trackGroupsById.clear();
    trackCounter = 0;
    initialSelection = true;
  }

  /**
   * The first call only clears the flag, so the player's automatic initial choice is not reported
   * as a change. Every later call emits the event.
   */
  private void notifyAudioChanged(AudioTrack oldAudio, AudioTrack newAudio) {
    if (!initialSelection) {
      eventBus.emit(OnAudioChangedListener.class, new AudioChangedEvent(oldAudio, newAudio));
    }

    initialSelection = false;
  }

  private void removeTracks(List<String> trackIds) {
    for (String trackId : trackIds) {
      // Ids that are missing from the map emit nothing.
      AudioTrack audioTrack = audioTracksById.remove(trackId);
      trackGroupsById.remove(trackId);

      if (audioTrack != null) {
        eventBus.emit(OnAudioRemovedListener.class, new AudioRemovedEvent(audioTrack, getCurrentTime()));
      }
    }
  }

  /**
   * With no audio selection, selectedAudio is cleared, and the change is notified only if a track
   * was selected before. Otherwise the selected group is mapped to its track and compared by
   * reference. If the group was never registered, findTrackByGroup returns null and the selection
   * becomes null.
   */
  private void updateSelectedAudio(TrackSelectionArray trackSelections) {
    TrackGroup selectedTrackGroup = findSelectedGroup(trackSelections);
    AudioTrack previouslySelectedAudio;
    AudioTrack audioTrack = null;

    if (selectedTrackGroup == null) {
      previouslySelectedAudio = selectedAudio;

      if (previouslySelectedAudio != null) {
        selectedAudio = null;
        notifyAudioChanged(previouslySelectedAudio, selectedAudio);
      }
    } else {
      audioTrack = findTrackByGroup(selectedTrackGroup);
      previouslySelectedAudio = selectedAudio;

      if (previouslySelectedAudio != audioTrack) {
        selectedAudio = audioTrack;
        notifyAudioChanged(previouslySelectedAudio, audioTrack);
      }
    }
  }

  private boolean isAudioMimeType(String mimeType) {
    // Any sample MIME type containing "audio", such as "audio/mp4a-latm", counts as audio.
    return mimeType != null && mimeType.contains("audio");
  }

  /**
   * Returns the group of the first non-null selection whose selected format is audio, or null if
   * there is none.
   */
  private TrackGroup findSelectedGroup(TrackSelectionArray trackSelections) {
    for (int i = 0; i < trackSelections.length; ++i) {
      TrackSelection trackSelection = trackSelections.get(i);

      if (trackSelection != null) {
        Format groupFormat = trackSelection.getSelectedFormat();
        if (groupFormat != null && isAudioMimeType(groupFormat.sampleMimeType)) {
          return trackSelection.getTrackGroup();
        }
      }
    }

    return null;
  }

  private void registerTrack(AudioTrack audioTrack, TrackGroup trackGroup) {
    this.audioTracksById.put(audioTrack.getId(), audioTrack);
    this.trackGroupsById.put(audioTrack.getId(), trackGroup);
  }

  /**
   * Index of the first renderer of the given type, or -1 when there is none.
   */
  private int findRendererIndex(int type) {
    for (int i = 0; i < rendererProvider.getRendererCount(); ++i) {
      if (rendererProvider.getRendererType(i) == type) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The language comes from the first format that has both an id and a language, with "unknown" as
   * the fallback. The label is the language, except for HLS, where it is the first non-null format
   * id. The id is trackCounter before the increment. For example, with the counter at 2, a DASH
   * group in "en" becomes id "2" with label "en", unless the source's labeler returns a different
   * label.
   */
  private AudioTrack createAudioTrack(TrackGroup trackGroup, boolean isDefault) {
    String language = getLanguage(trackGroup);
    if (language == null) {
      language = "unknown";
    }

    String label = language;

    MediaSourceType sourceType = getMediaSourceType();
    switch (sourceType) {
      case HLS:
        label = getTrackId(trackGroup);
        break;
    }

    AudioTrack audioTrack = new AudioTrack("", label, String.valueOf(trackCounter++), isDefault, language, getRoles(trackGroup));

    String audioTrackLabel = getLabel(audioTrack);

    if (audioTrackLabel != null && !audioTrackLabel.equals(label)) {
      audioTrack = new AudioTrack(audioTrack.getUrl(), audioTrackLabel,
          audioTrack.getId(), audioTrack.isDefault(),
          audioTrack.getLanguage(), audioTrack.getRoles());
    }

    return audioTrack;
  }

  /**
   * Roles come from the first format that has an id. When there is no group or no such format, an
   * empty unmodifiable list is returned.
   */
  private List<MediaTrackRole> getRoles(TrackGroup trackGroup) {
    if (trackGroup == null) {
      return Collections.unmodifiableList(new ArrayList<MediaTrackRole>());
    }

    for (int i = 0; i < trackGroup.length; ++i) {
      Format format = trackGroup.getFormat(i);
      if (format.id != null) {
        return FormatMapper.mapRoles(format);
      }
    }
    return Collections.unmodifiableList(new ArrayList<MediaTrackRole>());
  }

  /**
   * Returns the first non-null format id, or null if every format lacks one.
   */
  private String getTrackId(TrackGroup trackGroup) {
    String trackId = null;
    for (int i = 0; i < trackGroup.length; ++i) {
      Format format = trackGroup.getFormat(i);
      trackId = format.id;
      if (trackId != null) {
        break;
      }
    }

    return trackId;
  }

  private String getLanguage(TrackGroup trackGroup) {
    if (trackGroup == null) {
      return null;
    }

    for (int i = 0; i < trackGroup.length; ++i) {
      Format format = trackGroup.getFormat(i);
      if (format.id != null && format.language != null) {
        return format.language;
      }
    }
    return null;
  }

  /**
   * Collects the ids whose stored group no longer equals any group in the current array.
   */
  private List<String> findRemovedTrackIds(TrackGroupArray trackGroups) {
    List<String> removedTrackIds = new ArrayList<>();
    for (Map.Entry<String, TrackGroup> trackGroupEntry : this.trackGroupsById.entrySet()) {
      if (!containsGroup(trackGroupEntry.getValue(), trackGroups)) {
        removedTrackIds.add(trackGroupEntry.getKey());
      }
    }

    return removedTrackIds;
  }

  private boolean containsGroup(TrackGroup trackGroup, TrackGroupArray trackGroups) {
    for (int i = 0; i < trackGroups.length; ++i) {
      if (trackGroups.get(i).equals(trackGroup)) {
        return true;
      }
    }
    return false;
  }

  private double getCurrentTime() {
    if (!timeProvider.isStarted()) {
      // Events raised before the time controller has started carry negative infinity as their
      // time.
      return Double.NEGATIVE_INFINITY;
    }

    return timeProvider.getCurrentTime();
  }

  /**
   * Reverse lookup by a linear scan of the groups. An unregistered group gives null.
   */
  private AudioTrack findTrackByGroup(TrackGroup trackGroup) {
    for (Map.Entry<String, TrackGroup> trackGroupEntry : this.trackGroupsById.entrySet()) {
      if (trackGroupEntry.getValue().equals(trackGroup)) {
        return this.audioTracksById.get(trackGroupEntry.getKey());
      }
    }
    return null;
  }

  private MediaSourceType getMediaSourceType() {
    return sourceProvider.getCurrentSource().getSourceItem().getType();
  }

  /**
   * Falls back to the track's own label at each missing step: no source item, no labeling
   * configuration, no audio labeler, or a null result from the labeler.
   */
  private String getLabel(final AudioTrack track) {
    SourceItem sourceItem = sourceProvider.getCurrentSource().getSourceItem();
    if (sourceItem == null) {
      return track.getLabel();
    }

    LabelingConfiguration labelingConfiguration = sourceItem.getLabelingConfiguration();
    if (labelingConfiguration == null) {
      return track.getLabel();
    }

    if (labelingConfiguration.getAudioLabeler() == null) {
      return track.getLabel();
    }
    String label = labelingConfiguration.getAudioLabeler().getAudioLabel(track);
    if (label == null) {
      return track.getLabel();
    }

    return label;
  }
}
