/*
 * Builds audio qualities from ExoPlayer track formats through the inherited selection logic and
 * reports changes as three audio events. Formats whose mime type contains audio become
 * AudioQuality entries labelled in kilobits per second, and setAudioQuality forwards to the
 * inherited selectQuality. saveQuality records the current choice so that the next rebuild of the
 * list can reselect it by bitrate, falling back to auto.
 */
package com.bitmovin.player.quality.audio;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.player.api.event.data.AudioDownloadQualityChangedEvent;
import com.bitmovin.player.api.event.data.AudioPlaybackQualityChangedEvent;
import com.bitmovin.player.api.event.data.AudioQualityChangedEvent;
import com.bitmovin.player.api.event.listener.OnAudioDownloadQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioPlaybackQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnAudioQualityChangedListener;
import com.bitmovin.player.config.quality.AudioQuality;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.quality.BaseQualitySelector;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.abr.TrackSelectionProvider;
import com.bitmovin.player.util.equality.PlayerUtils;

public class LocalAudioQualitySelector extends BaseQualitySelector<AudioQuality> implements AudioQualitySelection {

    private AudioQuality savedQuality;

    public LocalAudioQualitySelector(EventEmitter eventEmitter, SourceProvider sourceProvider, ExoPlayerWrapper exoPlayer, TrackSelectionProvider trackSelectionProvider, TrackSelection.Factory trackSelectionFactory) {
        // Passes the audio track type and the shared auto quality to the base constructor.
        super(C.TRACK_TYPE_AUDIO, autoQuality, eventEmitter, sourceProvider, exoPlayer, trackSelectionProvider, trackSelectionFactory);
    }

    @Override
    protected boolean isSupportedMimeType(String mimeType) {
        // Substring test, so a type such as audio/mp4a-latm passes while null or a video type does
        // not.
        return mimeType != null && mimeType.contains("audio");
    }

    @Override
    public void saveQuality() {
        // Kept until the next updateQualities, which consumes it once.
        savedQuality = currentQuality;
    }

    @Override
    public AudioQuality getAudioQuality() {
        return currentQuality;
    }

    @Override
    public AudioQuality[] getAvailableAudioQualities() {
        // Returns a new array on each call, so changing it does not alter the held list.
        return qualities.toArray(new AudioQuality[qualities.size()]);
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        // Reports the inherited pendingQuality rather than currentQuality.
        return pendingQuality;
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void setAudioQuality(String id) {
        selectQuality(id);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    protected void onCurrentQualityChanged(AudioQuality oldQuality, AudioQuality newQuality) {
        // Current-quality changes map to AudioQualityChangedEvent; the pending and selected
        // changes below map to the playback and download events.
        eventEmitter.emit(OnAudioQualityChangedListener.class, new AudioQualityChangedEvent(oldQuality, newQuality));
    }

    @Override
    protected AudioQuality toQuality(Format format) {
        // Integer division truncates: a bitrate of 128000 gives 128kbps and 127999 gives 127kbps.
        String label = format.bitrate / 1000 + "kbps";
        // Formats without an id receive a generated one.
        String id = format.id != null ? format.id : generateId();
        return new AudioQuality(id, label, format.bitrate, format.codecs);
    }

    @Override
    protected String getLocalizedLabel(String label) {
        return null;
    }

    @Override
    protected void updateQualities(TrackGroup formats) {
        super.updateQualities(formats);
        // Runs after the base rebuild so the saved bitrate is matched against the new list.
        restoreQuality();
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected AudioQuality withLabel(AudioQuality c, String label) {
        // Copies every field except the label.
        return new AudioQuality(c.getId(), label, c.getBitrate(), c.getCodec());
    }

    @Override
    protected void onPendingQualityChanged(AudioQuality oldQuality, AudioQuality newQuality) {
        eventEmitter.emit(OnAudioPlaybackQualityChangedListener.class, new AudioPlaybackQualityChangedEvent(oldQuality, newQuality));
    }

    @Override
    protected void onSelectedQualityChanged(AudioQuality oldQuality, AudioQuality newQuality) {
        eventEmitter.emit(OnAudioDownloadQualityChangedListener.class, new AudioDownloadQualityChangedEvent(oldQuality, newQuality));
    }

    // Re-selects the saved quality by bitrate after the qualities were rebuilt, falling back to auto.
    private void restoreQuality() {
        // With nothing saved, the selection produced by the rebuild stands.
        if (savedQuality == null) {
            return;
        }

        int bitrate = savedQuality.getBitrate();
        // Cleared before searching, so the saved quality is restored at most once, even when
        // nothing matches.
        savedQuality = null;

        for (AudioQuality quality : qualities) {
            // The first bitrate match wins: a saved 128000 against entries of 64000, 128000 and
            // 128000 selects the first 128000 entry.
            if (!PlayerUtils.equalsNullSafe(quality.getBitrate(), bitrate)) {
                continue;
            }

            setAudioQuality(quality.getId());
            return;
        }

        // With no bitrate match, auto is selected; for example, a saved auto quality with bitrate
        // 0 and no zero-bitrate entry ends here.
        setAudioQuality("auto");
    }
}
