package com.bitmovin.player.exoplayer;

import com.bitmovin.android.exoplayer2.Player;

/**
 * A listener of the media engine's player events that overrides only the events it needs.
 */
public interface PlayerEventListener extends Player.EventListener {
}
