/*
 * Exposes the video qualities of a remote cast player through the shared cast selector. The base
 * requests getAvailableVideoQualities, and the reply reaches availableQualitiesListener and goes
 * through updateQualities. Remote change notifications move currentQuality and emit
 * VideoQualityChangedEvent. setVideoQuality only sends the request, so the current quality changes
 * when the remote player confirms it.
 */
package com.bitmovin.player.quality.video;

import com.bitmovin.player.api.event.data.VideoQualityChangedEvent;
import com.bitmovin.player.api.event.listener.OnVideoQualityChangedListener;
import com.bitmovin.player.config.quality.VideoQuality;
import com.bitmovin.player.castplayer.CastPlayer;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.quality.AbstractQualitySelector;
import com.bitmovin.player.services.cast.event.data.GetAvailableVideoQualitiesEvent;
import com.bitmovin.player.services.cast.event.data.RemoteVideoQualityChangedEvent;
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableVideoQualitiesListener;
import com.bitmovin.player.services.cast.event.listener.OnRemoteVideoQualityChangedListener;

public class RemoteVideoQualitySelector extends AbstractQualitySelector<VideoQuality> implements VideoQualitySelection {

    public RemoteVideoQualitySelector(CastPlayer player, EventEmitter eventEmitter, SourceProvider sourceProvider) {
        // The string names the remote list request; autoQuality is what findQuality returns for
        // the id auto.
        super("getAvailableVideoQualities", autoQuality, player, eventEmitter, sourceProvider);
    }

    @Override
    public VideoQuality[] getAvailableVideoQualities() {
        return qualities.toArray(new VideoQuality[qualities.size()]);
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        // Taken from the last remote player state; null before the first state event and after a
        // reset.
        return playerState != null ? playerState.getPlaybackVideoData() : null;
    }

    @Override
    public VideoQuality getVideoQuality() {
        return currentQuality;
    }

    @Override
    public void start() {
        super.start();
        // Registered after the base listeners, and removed before them in stop.
        player.addEventListener(availableQualitiesListener);
        player.addEventListener(remoteQualityChangedListener);
    }

    @Override
    public void setVideoQuality(String id) {
        // Sends the id as given; currentQuality is left alone until the remote change event
        // confirms the switch.
        player.callRemoteMethod("setVideoQuality", id);
    }

    @Override
    public void stop() {
        player.removeEventListener(availableQualitiesListener);
        player.removeEventListener(remoteQualityChangedListener);
        super.stop();
    }

    @Override
    protected VideoQuality relabel(VideoQuality c, String label) {
        // Copies every field except the label.
        return new VideoQuality(c.getId(), label, c.getBitrate(), c.getCodec(), c.getFrameRate(), c.getWidth(), c.getHeight());
    }

    private OnGetAvailableVideoQualitiesListener availableQualitiesListener = new OnGetAvailableVideoQualitiesListener() {
        @Override
        public void onGetAvailableVideoQualities(GetAvailableVideoQualitiesEvent event) {
            updateQualities(event.getVideoQualities());
        }
    };

    private OnRemoteVideoQualityChangedListener remoteQualityChangedListener = new OnRemoteVideoQualityChangedListener() {
        @Override
        public void onRemoteVideoQualityChanged(RemoteVideoQualityChangedEvent event) {
            // A change without a target id is ignored.
            if (event.getTargetQualityId() == null) {
                return;
            }

            VideoQuality targetQuality = findQuality(event.getTargetQualityId());
            // An unknown source id resolves to null, which is passed on as the old quality in the
            // emitted event.
            VideoQuality sourceQuality = findQuality(event.getSourceQualityId());

            if (targetQuality == null || targetQuality == sourceQuality) {
                // Unknown targets are dropped, and a source and target that resolve to the same
                // object, such as auto to auto, emit no event.
                return;
            }

            currentQuality = targetQuality;
            eventEmitter.emit(OnVideoQualityChangedListener.class, new VideoQualityChangedEvent(sourceQuality, targetQuality));
        }
    };
}
