/*
 * Mirrors the audio tracks of a remote cast player and turns their changes into local audio
 * events. start registers the listeners on the messenger and on the event bus, and stop removes
 * them again. When a source loads, or when the remote player first reports ready, the controller
 * asks the remote side for its track list with "getAvailableAudio". The reply is compared against
 * the cached list, and later player-state updates decide which track counts as selected. setAudio
 * changes the local selection first and forwards the call to the remote player only if that
 * selection actually changed. A cast-stopped event clears the cache and the ready flag, so the
 * next session starts from nothing.
 */
package com.bitmovin.player.audio;

import com.bitmovin.player.api.event.data.AudioAddedEvent;
import com.bitmovin.player.api.event.data.AudioChangedEvent;
import com.bitmovin.player.api.event.data.AudioRemovedEvent;
import com.bitmovin.player.api.event.data.CastStoppedEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.listener.OnAudioAddedListener;
import com.bitmovin.player.api.event.listener.OnAudioChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioRemovedListener;
import com.bitmovin.player.api.event.listener.OnCastStoppedListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.cast.PlayerState;
import com.bitmovin.player.castplayer.CastPlayer;
import com.bitmovin.player.castsync.LowLatencyController;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.Track;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.services.cast.event.data.GetAvailableAudioEvent;
import com.bitmovin.player.services.cast.event.data.PlayerStateEvent;
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableAudioListener;
import com.bitmovin.player.services.cast.event.listener.OnPlayerStateListener;
import com.bitmovin.player.util.equality.PlayerUtils;
import com.bitmovin.player.util.equality.QualityLabelFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CastAudioTrackController extends AbstractPlayback implements AudioTrackController {

  private static final Logger logger = LoggerFactory.getLogger(CastAudioTrackController.class);

  private CastPlayer messenger;
  private EventEmitter eventBus;
  private SourceProvider sourceProvider;
  private LowLatencyController timeProvider;
  /**
   * Cached remote tracks. This list is changed only by updateAvailableTracks, the added and
   * removed listeners, and reset.
   */
  private List<AudioTrack> availableTracks;
  private AudioTrack selectedTrack;
  /**
   * Stays false until a player state first reports ready. While it is false, player-state events
   * only watch for that moment, and reset sets it back to false.
   */
  private boolean isReady = false;

  public CastAudioTrackController(CastPlayer messenger,
                                  EventEmitter eventBus,
                                  SourceProvider sourceProvider,
                                  LowLatencyController timeProvider) {
    this.messenger = messenger;
    this.eventBus = eventBus;
    this.sourceProvider = sourceProvider;
    this.timeProvider = timeProvider;
    this.availableTracks = new ArrayList<>();
    this.selectedTrack = null;
  }

  @Override
  public AudioTrack getAudio() {
    return selectedTrack;
  }

  @Override
  public AudioTrack[] getAvailableAudio() {
    // Copies the list into a new array, so a caller that changes the result leaves the cache
    // untouched.
    return availableTracks.toArray(new AudioTrack[availableTracks.size()]);
  }

  @Override
  public void start() {
    super.start();
    messenger.addEventListener(getAvailableAudioListener);
    messenger.addEventListener(audioAddedListener);
    messenger.addEventListener(audioRemovedListener);
    messenger.addEventListener(playerStateListener);
    messenger.addEventListener(sourceLoadedListener);
    eventBus.addEventListener(castStoppedListener);
  }

  @Override
  public void setAudio(String id) {
    // selectTrack updates the local state and emits the change event. The remote call goes out
    // only when it returns true, so a null, unknown or already selected id sends nothing.
    if (selectTrack(id)) {
      messenger.callRemoteMethod("setAudio", id);
    }
  }

  @Override
  public void stop() {
    messenger.removeEventListener(getAvailableAudioListener);
    messenger.removeEventListener(audioAddedListener);
    messenger.removeEventListener(audioRemovedListener);
    messenger.removeEventListener(playerStateListener);
    messenger.removeEventListener(sourceLoadedListener);
    eventBus.removeEventListener(castStoppedListener);

    super.stop();
  }

  /**
   * Returns true only when the id names a cached track other than the current one. For example,
   * with track "1" selected, passing "1" returns false and emits nothing. Passing a cached "2"
   * makes track 2 selected, emits AudioChangedEvent(track 1, track 2) and returns true.
   */
  private boolean selectTrack(String trackId) {
    if (trackId == null) {
      return false;
    }

    if (selectedTrack != null && trackId.equals(selectedTrack.getId())) {
      return false;
    }

    AudioTrack selected = findTrackById(trackId);

    if (selected == null) {
      return false;
    }

    AudioTrack oldTrack = selectedTrack;
    selectedTrack = selected;

    eventBus.emit(OnAudioChangedListener.class, new AudioChangedEvent(oldTrack, selected));
    return true;
  }

  /**
   * Linear search by id. A null id or an unknown id gives null.
   */
  private AudioTrack findTrackById(String id) {
    for (int i = 0; i < availableTracks.size(); ++i) {
      if (id != null && id.equals(availableTracks.get(i).getId())) {
        return availableTracks.get(i);
      }
    }
    return null;
  }

  /**
   * Compares a full remote track list against the cache. removedTracks starts as a copy of the
   * whole cache, and each incoming track with a matching id is struck from it, so whatever is left
   * has disappeared remotely. Incoming tracks with no match are new. For example, with the cache
   * {a, b} and the input [b, c], b is struck, a is reported removed and c is reported added.
   */
  private void updateAvailableTracks(AudioTrack[] tracks) {

    ArrayList<AudioTrack> removedTracks = new ArrayList<>(availableTracks);
    ArrayList<AudioTrack> addedTracks = new ArrayList<>();

    for (int i = 0; i < tracks.length; i++) {
      if (tracks[i] == null) {
        continue;
      }

      if (!removeMatchingTrack(removedTracks, tracks[i])) {
        // Only new tracks are relabelled, using the current source item. The incoming array entry
        // is replaced by a copy only when the formatted label differs, and every other field is
        // carried over.
        String formattedLabel = QualityLabelFormatter.formatAudioLabel(sourceProvider.getCurrentSource().getSourceItem(), tracks[i]);

        if (!formattedLabel.equals(tracks[i].getLabel())) {
          tracks[i] = new AudioTrack(tracks[i].getUrl(), formattedLabel, tracks[i].getId(), tracks[i].isDefault(), tracks[i].getLanguage(), tracks[i].getRoles());
        }

        addedTracks.add(tracks[i]);
      }
    }

    // An unchanged list produces no events.
    if (addedTracks.size() == 0 && removedTracks.size() == 0) {
      return;
    }

    // All removals are applied and emitted before any additions.
    for (AudioTrack audioTrack : removedTracks) {
      availableTracks.remove(audioTrack);
      eventBus.emit(OnAudioRemovedListener.class, new AudioRemovedEvent(audioTrack, getCurrentTime()));
    }

    for (AudioTrack audioTrack : addedTracks) {
      availableTracks.add(audioTrack);
      eventBus.emit(OnAudioAddedListener.class, new AudioAddedEvent(audioTrack, getCurrentTime()));
    }
  }

  /**
   * Matches by id, using a null-safe comparison. Removing through the iterator lets the list
   * shrink during the loop. Only the first match is removed, and the return value tells whether
   * one was found.
   */
  private static <T extends Track> boolean removeMatchingTrack(List<T> tracks, T matchingTrack) {
    Iterator<T> iterator = tracks.iterator();

    while (iterator.hasNext()) {
      T audioTrack = iterator.next();

      if (PlayerUtils.equalsNullSafe(matchingTrack.getId(), audioTrack.getId())) {
        iterator.remove();
        return true;
      }
    }

    return false;
  }

  private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
    @Override
    public void onSourceLoaded(SourceLoadedEvent event) {
      // The reply arrives later through getAvailableAudioListener, which refreshes the cache for
      // the new source.
      messenger.callRemoteMethod("getAvailableAudio");
    }
  };

  private OnGetAvailableAudioListener getAvailableAudioListener = new OnGetAvailableAudioListener() {
    @Override
    public void onGetAvailableAudio(GetAvailableAudioEvent event) {
      updateAvailableTracks(event.getAudioTracks());
    }
  };

  private OnAudioAddedListener audioAddedListener = new OnAudioAddedListener() {
    @Override
    public void onAudioAdded(AudioAddedEvent event) {
      if (event.getAudioTrack() == null) {
        return;
      }

      AudioTrack audioTrack = event.getAudioTrack();
      // Tracks with a null id, or with an id that is already cached, are ignored, so a repeated
      // remote add cannot create a duplicate entry.
      if (audioTrack.getId() == null || findTrackById(audioTrack.getId()) != null) {
        return;
      }

      // Same relabelling as in updateAvailableTracks, so that tracks added one at a time get
      // labels consistent with tracks from a full list.
      String formattedLabel = QualityLabelFormatter.formatAudioLabel(sourceProvider.getCurrentSource().getSourceItem(), audioTrack);
      if (!formattedLabel.equals(audioTrack.getLabel())) {
        audioTrack = new AudioTrack(audioTrack.getUrl(), formattedLabel, audioTrack.getId(), audioTrack.isDefault(), audioTrack.getLanguage(), audioTrack.getRoles());
      }

      availableTracks.add(audioTrack);
      eventBus.emit(OnAudioAddedListener.class, new AudioAddedEvent(audioTrack, getCurrentTime()));
    }
  };

  private OnAudioRemovedListener audioRemovedListener = new OnAudioRemovedListener() {
    @Override
    public void onAudioRemoved(AudioRemovedEvent event) {
      if (event.getAudioTrack() == null) {
        return;
      }

      AudioTrack audioTrack = event.getAudioTrack();
      // Only tracks whose id is cached are removed and announced.
      if (findTrackById(audioTrack.getId()) == null) {
        return;
      }

      availableTracks.remove(audioTrack);
      eventBus.emit(OnAudioRemovedListener.class, new AudioRemovedEvent(audioTrack, getCurrentTime()));
    }
  };

  private OnPlayerStateListener playerStateListener = new OnPlayerStateListener() {
    @Override
    public void onPlayerState(PlayerStateEvent event) {
      PlayerState state = event.getPlayerState();
      if (state == null) {
        return;
      }

      // Until the remote player reports ready, only wait for that and then request the available tracks.
      if (!isReady) {
        if (state.isReady()) {
          isReady = true;
          messenger.callRemoteMethod("getAvailableAudio");
        }
        return;
      }

      // After the ready state, the remote player's current audio track sets the local selection.
      // selectTrack does not call the remote side, so this update is not sent back to the remote
      // player.
      Track audio = state.getAudio();
      if (audio != null) {
        selectTrack(audio.getId());
      }
    }
  };

  private OnCastStoppedListener castStoppedListener = new OnCastStoppedListener() {
    @Override
    public void onCastStopped(CastStoppedEvent castStoppedEvent) {
      reset();
    }
  };

  /**
   * Clears the state without emitting removed or changed events.
   */
  private void reset() {
    availableTracks.clear();
    selectedTrack = null;
    isReady = false;
  }

  private double getCurrentTime() {
    // Events raised before the time controller has started carry 0 as their time.
    return timeProvider.isStarted() ? timeProvider.getCurrentTime() : 0;
  }
}
