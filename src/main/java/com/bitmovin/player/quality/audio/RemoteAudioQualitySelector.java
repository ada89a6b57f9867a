/*
 * Exposes the audio qualities of a remote cast player through the shared cast selector. The base
 * requests getAvailableAudioQualities, and the reply reaches availableQualitiesListener and goes
 * through updateQualities. Remote change notifications move currentQuality and emit
 * AudioQualityChangedEvent. setAudioQuality only sends the request, so the current quality changes
 * when the remote player confirms it.
 */
package com.bitmovin.player.quality.audio;

import com.bitmovin.player.api.event.data.AudioQualityChangedEvent;
import com.bitmovin.player.api.event.listener.OnAudioQualityChangedListener;
import com.bitmovin.player.config.quality.AudioQuality;
import com.bitmovin.player.castplayer.CastPlayer;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.quality.AbstractQualitySelector;
import com.bitmovin.player.services.cast.event.data.GetAvailableAudioQualitiesEvent;
import com.bitmovin.player.services.cast.event.data.RemoteAudioQualityChangedEvent;
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableAudioQualitiesListener;
import com.bitmovin.player.services.cast.event.listener.OnRemoteAudioQualityChangedListener;

public class RemoteAudioQualitySelector extends AbstractQualitySelector<AudioQuality> implements AudioQualitySelection {

    public RemoteAudioQualitySelector(CastPlayer player, EventEmitter eventEmitter, SourceProvider sourceProvider) {
        // The string is the remote method the base calls to request the list; autoQuality is what
        // findQuality returns for auto.
        super("getAvailableAudioQualities", autoQuality, player, eventEmitter, sourceProvider);
    }

    @Override
    public AudioQuality getAudioQuality() {
        return currentQuality;
    }

    @Override
    public AudioQuality[] getAvailableAudioQualities() {
        return qualities.toArray(new AudioQuality[qualities.size()]);
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        // Read from the last remote player state; null before any state arrives and after reset.
        return playerState != null ? playerState.getPlaybackAudioData() : null;
    }

    @Override
    public void start() {
        super.start();
        // Added after the base listeners, and removed before them in stop.
        player.addEventListener(availableQualitiesListener);
        player.addEventListener(remoteQualityChangedListener);
    }

    @Override
    public void setAudioQuality(String id) {
        // Sends the id unchanged; no local state changes until the remote change event arrives.
        player.callRemoteMethod("setAudioQuality", id);
    }

    @Override
    public void stop() {
        player.removeEventListener(availableQualitiesListener);
        player.removeEventListener(remoteQualityChangedListener);
        super.stop();
    }

    @Override
    protected AudioQuality relabel(AudioQuality c, String label) {
        return new AudioQuality(c.getId(), label, c.getBitrate(), c.getCodec());
    }

    @Override
    public void saveQuality() {
    }

    private OnGetAvailableAudioQualitiesListener availableQualitiesListener = new OnGetAvailableAudioQualitiesListener() {
        @Override
        public void onGetAvailableAudioQualities(GetAvailableAudioQualitiesEvent event) {
            updateQualities(event.getAudioQualities());
        }
    };

    private OnRemoteAudioQualityChangedListener remoteQualityChangedListener = new OnRemoteAudioQualityChangedListener() {
        @Override
        public void onRemoteAudioQualityChanged(RemoteAudioQualityChangedEvent event) {

            // Events without a target id are dropped before any lookup.
            if (event.getTargetQualityId() == null) {
                return;
            }

            AudioQuality targetQuality = findQuality(event.getTargetQualityId());
            // The source id may be unknown, in which case the emitted event carries null as the
            // old quality.
            AudioQuality sourceQuality = findQuality(event.getSourceQualityId());

            // Unknown targets are ignored, and a target that resolves to the same object as the
            // source, such as auto to auto, emits nothing.
            if (targetQuality == null || targetQuality == sourceQuality) {
                return;
            }

            currentQuality = targetQuality;
            eventEmitter.emit(OnAudioQualityChangedListener.class, new AudioQualityChangedEvent(sourceQuality, targetQuality));
        }
    };
}
