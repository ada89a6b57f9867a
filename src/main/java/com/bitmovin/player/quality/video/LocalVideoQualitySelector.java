/*
 * Builds video qualities from ExoPlayer track formats through the inherited selection logic and
 * reports changes as three video events. It is enabled only when the source configuration supplies
 * a video adaptation, which is loaded when the base calls onActivated and which produces localized
 * labels. start installs the inherited trackIndexResolver as the track selector listener and stop
 * clears it, while setViewportSize pushes a viewport constraint into the track selector
 * parameters.
 */
package com.bitmovin.player.quality.video;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.bitmovin.android.exoplayer2.trackselection.TrackSelection;
import com.bitmovin.player.api.event.data.VideoDownloadQualityChangedEvent;
import com.bitmovin.player.api.event.data.VideoPlaybackQualityChangedEvent;
import com.bitmovin.player.api.event.data.VideoQualityChangedEvent;
import com.bitmovin.player.api.event.listener.OnVideoDownloadQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnVideoPlaybackQualityChangedListener;
import com.bitmovin.player.api.event.listener.OnVideoQualityChangedListener;
import com.bitmovin.player.config.AdaptationConfiguration;
import com.bitmovin.player.config.adaptation.VideoAdaptation;
import com.bitmovin.player.config.adaptation.data.VideoAdaptationData;
import com.bitmovin.player.config.quality.VideoQuality;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.quality.BaseQualitySelector;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.abr.TrackSelectionProvider;

public class LocalVideoQualitySelector
        extends BaseQualitySelector<VideoQuality>
        implements VideoQualitySelection {

    /**
     * Null until loadAdaptation finds one in the source configuration; isEnabled and
     * getLocalizedLabel both depend on it.
     */
    private VideoAdaptation adaptation;

    public LocalVideoQualitySelector(EventEmitter eventEmitter, SourceProvider sourceProvider, ExoPlayerWrapper exoPlayer, TrackSelectionProvider trackSelectionProvider, TrackSelection.Factory trackSelectionFactory) {
        super(C.TRACK_TYPE_VIDEO, autoQuality, eventEmitter, sourceProvider, exoPlayer, trackSelectionProvider, trackSelectionFactory);
    }

    @Override
    protected boolean isSupportedMimeType(String mimeType) {
        // Substring test: video/avc passes, while null or audio types do not.
        return mimeType != null && mimeType.contains("video");
    }

    @Override
    protected boolean isEnabled() {
        return adaptation != null;
    }

    @Override
    protected VideoQuality toQuality(Format format) {
        // For example, a 1280 by 720 format at 2500000 bps is labelled 1280x720, 2500kbps; the
        // bitrate is truncated by integer division.
        String label = format.width + "x" + format.height + ", " + format.bitrate / 1000 + "kbps";
        String id = format.id != null ? format.id : generateId();
        return new VideoQuality(id, label, format.bitrate, format.codecs, format.frameRate, format.width, format.height);
    }

    @Override
    public VideoQuality[] getAvailableVideoQualities() {
        // Returns a new array on each call.
        return qualities.toArray(new VideoQuality[qualities.size()]);
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        return pendingQuality;
    }

    @Override
    public VideoQuality getVideoQuality() {
        return currentQuality;
    }

    @Override
    public void start() {
        // The listener is set before the base start and cleared before the base stop.
        trackSelector.setListener(trackIndexResolver);
        super.start();
    }

    @Override
    public void setVideoQuality(String id) {
        selectQuality(id);
    }

    @Override
    public void stop() {
        trackSelector.setListener(null);
        super.stop();
    }

    @Override
    protected void onActivated() {
        // Reads the adaptation again each time the base activates this selector.
        loadAdaptation();
    }

    @Override
    protected void onCurrentQualityChanged(VideoQuality oldQuality, VideoQuality newQuality) {
        eventEmitter.emit(OnVideoQualityChangedListener.class, new VideoQualityChangedEvent(oldQuality, newQuality));
    }

    @Override
    protected String getLocalizedLabel(String label) {
        // Dereferences adaptation, so it needs isEnabled to be true; whatever the adaptation
        // returns becomes the label.
        return adaptation.onVideoAdaptation(new VideoAdaptationData(label));
    }

    @Override
    protected VideoQuality withLabel(VideoQuality c, String label) {
        // Copies every field except the label.
        return new VideoQuality(c.getId(), label, c.getBitrate(), c.getCodec(), c.getFrameRate(), c.getWidth(), c.getHeight());
    }

    @Override
    protected void onPendingQualityChanged(VideoQuality oldQuality, VideoQuality newQuality) {
        // Pending-quality changes map to the playback event, and selected-quality changes below
        // map to the download event.
        eventEmitter.emit(OnVideoPlaybackQualityChangedListener.class, new VideoPlaybackQualityChangedEvent(oldQuality, newQuality));
    }

    @Override
    protected void onSelectedQualityChanged(VideoQuality oldQuality, VideoQuality newQuality) {
        eventEmitter.emit(OnVideoDownloadQualityChangedListener.class, new VideoDownloadQualityChangedEvent(oldQuality, newQuality));
    }

    private void applyViewportSize(int width, int height) {
        // buildUponParameters starts from the current parameters, so only the viewport changes;
        // passing true lets selection consider the viewport in either orientation.
        DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector
                .buildUponParameters()
                .setViewportSize(width, height, true);
        trackSelector.setParameters(parametersBuilder);
    }

    private void loadAdaptation() {
        AdaptationConfiguration adaptationConfiguration = sourceProvider.getConfiguration().getAdaptationConfiguration();

        // A missing adaptation configuration leaves adaptation at its previous value; otherwise it
        // takes whatever getVideoAdaptation returns, possibly null.
        if (adaptationConfiguration != null) {
            adaptation = adaptationConfiguration.getVideoAdaptation();
        }
    }

    /**
     * Applies the size to the track selector at once, whether or not isEnabled is true.
     */
    public void setViewportSize(int width, int height) {
        applyViewportSize(width, height);
    }
}
