package com.bitmovin.player.audio;

import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.core.Playback;

/**
 * Abstraction of all actions and methods the player offers related to audio tracks.
 */
public interface AudioTrackController extends Playback {
  /**
   * Returns the AudioTrack that is currently selected or null if no audio is active.
   * @return the current AudioTrack or null
   */
  AudioTrack getAudio();

  /**
   * Set the audio.
   * @param id - the audio to change to identified by it's id
   */
  void setAudio(String id);

  /**
   * Returns the AudioTrackList of available tracks that can be switched between.
   * @return available AudioTracks
   */
  AudioTrack[] getAvailableAudio();
}
