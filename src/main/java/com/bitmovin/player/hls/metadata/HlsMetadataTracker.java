/*
 * Emits timed HLS metadata by following the player's playlist, position and seek events. When a
 * new media playlist arrives, its SCTE tags are each reported once as parsed metadata. They are
 * then scheduled on a TimedEventScheduler, which calls onTagReached when the playback time it is
 * fed passes a tag. ID3 and EMSG metadata decoded from the stream reaches the inner sink and is
 * emitted at once. Seeks and time shifts pause the scheduler until the matching completion event
 * moves it to the seek target or resumes it. Every callback returns early unless start has run.
 */
package com.bitmovin.player.hls.metadata;

import android.os.Handler;

import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.metadata.MetadataOutput;
import com.bitmovin.android.exoplayer2.metadata.id3.Id3Frame;
import com.bitmovin.android.exoplayer2.source.hls.HlsManifest;
import com.bitmovin.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.bitmovin.android.exoplayer2.source.hls.playlist.ScteTag;
import com.bitmovin.player.api.event.data.MetadataEvent;
import com.bitmovin.player.api.event.data.MetadataParsedEvent;
import com.bitmovin.player.api.event.data.PlaybackFinishedEvent;
import com.bitmovin.player.api.event.data.SeekEvent;
import com.bitmovin.player.api.event.data.SeekedEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.TimeChangedEvent;
import com.bitmovin.player.api.event.data.TimeShiftEvent;
import com.bitmovin.player.api.event.data.TimeShiftedEvent;
import com.bitmovin.player.api.event.listener.OnMetadataListener;
import com.bitmovin.player.api.event.listener.OnMetadataParsedListener;
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnSeekListener;
import com.bitmovin.player.api.event.listener.OnSeekedListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnTimeChangedListener;
import com.bitmovin.player.api.event.listener.OnTimeShiftListener;
import com.bitmovin.player.api.event.listener.OnTimeShiftedListener;
import com.bitmovin.player.config.media.MediaSourceType;
import com.bitmovin.player.exoplayer.PlayerEventListener;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.model.Metadata;
import com.bitmovin.player.util.TimedEventScheduler;
import com.bitmovin.player.util.TimedEventScheduler.TimedEventListener;
import com.bitmovin.player.util.equality.MetadataConverter;
import com.bitmovin.player.util.equality.PlayerUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * HlsMetadataTracker emits metadata events timed based on the current playback time.
 */
public class HlsMetadataTracker extends AbstractPlayback implements HlsMetadataComponent, TimedEventListener<ScteTag> {

    /**
     * Runs the posted updatePosition calls triggered by time-change events.
     */
    private Handler handler;
    private ExoPlayerWrapper playbackPositionProvider;
    private EventEmitter eventEmitter;

    /**
     * Last media playlist seen; it is compared by reference, so only a new playlist object
     * triggers rescheduling.
     */
    private HlsMediaPlaylist currentPlaylist;
    private TimedEventScheduler<ScteTag> scteScheduler;
    private MetadataOutputSink metadataOutputSink;

    /**
     * Set by onSeek and consumed by applyPendingSeek once the seek or time shift completes.
     */
    private SeekEvent pendingSeek;

    /**
     * Tags already reported as parsed, so a tag repeated across playlist refreshes is reported
     * only once; membership uses ScteTag's equals and hashCode.
     */
    private HashSet<ScteTag> seenTags;

    public HlsMetadataTracker(Handler handler, EventEmitter eventEmitter, ExoPlayerWrapper playbackPositionProvider) {
        this.handler = handler;
        this.eventEmitter = eventEmitter;
        this.playbackPositionProvider = playbackPositionProvider;

        scteScheduler = new TimedEventScheduler<>();
        metadataOutputSink = new MetadataOutputSink();
        seenTags = new HashSet<>();
    }

    /**
     * With no recorded seek, as after a plain time shift, the paused scheduler just resumes;
     * otherwise it jumps to the seek target, converted from seconds to the scheduler's microsecond
     * scale.
     */
    private void applyPendingSeek() {
        if (pendingSeek == null) {
            scteScheduler.resume();
            return;
        }

        double seekSeconds = pendingSeek.getSeekTarget();
        long seekMicroSeconds = PlayerUtils.secondsToMs(seekSeconds) * 1000L;

        // Cleared before seeking so a later completion event resumes instead of reapplying this
        // target.
        pendingSeek = null;

        scteScheduler.seekTo(seekMicroSeconds);
    }

    /**
     * The position fed to the scheduler is the window start plus the player position, the same
     * absolute clock that scheduleScteTags uses. For example, a window start of 1,000,000 ms and a
     * position of 5,000 ms give 1,005,000,000 us.
     */
    private void updatePosition() {
        int currentWindowIndex = playbackPositionProvider.getCurrentWindowIndex();
        Timeline timeline = playbackPositionProvider.getCurrentTimeline();

        // An index outside the timeline, such as any index on a timeline with zero windows, leaves
        // the scheduler time unchanged.
        if (currentWindowIndex < 0 || currentWindowIndex >= timeline.getWindowCount()) {
            return;
        }

        Timeline.Window window = new Timeline.Window();
        timeline.getWindow(currentWindowIndex, window);

        long currentPositionMs = window.windowStartTimeMs + playbackPositionProvider.getCurrentPosition();
        long currentPositionUs = currentPositionMs * 1000;

        scteScheduler.updateTime(currentPositionUs);
    }

    private void dispatchScteMetadata() {
        // Works on a copy of the playlist's tag list; a playlist without tags emits nothing.
        List<ScteTag> scteTags = new ArrayList<>(currentPlaylist.scteTags);

        if (scteTags.isEmpty()) {
            return;
        }

        List<Metadata> metadataList = convertNewTags(scteTags);

        for (Metadata metadata : metadataList) {
            eventEmitter.emit(OnMetadataParsedListener.class, new MetadataParsedEvent(metadata, "SCTE"));
        }
    }

    @Override
    public void start() {
        super.start();

        // Registration order matches the removals in stop; timeChangedListener is not added here
        // but by onSourceLoaded for HLS sources.
        playbackPositionProvider.addMetadataOutput(metadataOutputSink);
        playbackPositionProvider.addListener(timelineListener);

        eventEmitter.addEventListener(timeShiftedListener);
        eventEmitter.addEventListener(timeShiftListener);
        eventEmitter.addEventListener(seekedListener);
        eventEmitter.addEventListener(seekListener);
        eventEmitter.addEventListener(sourceLoadedListener);
        eventEmitter.addEventListener(playbackFinishedListener);

        scteScheduler.setListener(this);
    }

    @Override
    public void stop() {
        super.stop();

        scteScheduler.setListener(null);

        eventEmitter.removeEventListener(sourceLoadedListener);
        eventEmitter.removeEventListener(seekListener);
        eventEmitter.removeEventListener(seekedListener);
        eventEmitter.removeEventListener(timeShiftListener);
        eventEmitter.removeEventListener(timeShiftedListener);
        // Removed here even though start never adds it, because onSourceLoaded may have.
        eventEmitter.removeEventListener(timeChangedListener);
        eventEmitter.removeEventListener(playbackFinishedListener);

        playbackPositionProvider.removeListener(timelineListener);
        playbackPositionProvider.removeMetadataOutput(metadataOutputSink);
    }

    /**
     * Reports unseen tags first, then reschedules every tag of the playlist against the start of
     * the current window.
     */
    private void onTimelineUpdated(Timeline timeline) {
        if (currentPlaylist == null) {
            return;
        }

        dispatchScteMetadata();

        Timeline.Window window = new Timeline.Window();
        int currentWindowIndex = playbackPositionProvider.getCurrentWindowIndex();

        timeline.getWindow(currentWindowIndex, window);

        // Converts milliseconds to microseconds; a tag with startOffsetUs 30,000,000 in a window
        // starting at 1,000,000 ms is scheduled at 1,030,000,000 us.
        long windowStartTimeUs = window.windowStartTimeMs * 1000;
        scheduleScteTags(windowStartTimeUs);
    }

    private PlayerEventListener timelineListener = new PlayerEventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            if (!isStarted()) { return; }

            // Only HLS manifests carrying a different playlist object update currentPlaylist and
            // trigger reporting and rescheduling.
            if (manifest instanceof HlsManifest
                    && currentPlaylist != ((HlsManifest) manifest).mediaPlaylist) {
                currentPlaylist = ((HlsManifest) manifest).mediaPlaylist;
                onTimelineUpdated(timeline);
            }
        }
    };

    /**
     * Converts and marks as seen only tags not in seenTags, so duplicates within one call are also
     * reported once.
     */
    private List<Metadata> convertNewTags(List<ScteTag> scteTags) {
        List<Metadata> metadataList = new ArrayList<>();

        for (ScteTag scteTag : scteTags) {
            if (!seenTags.contains(scteTag)) {
                metadataList.add(MetadataConverter.convertScteTag(scteTag));
                seenTags.add(scteTag);
            }
        }

        return metadataList;
    }

    private void scheduleScteTags(long mediaPlaylistStartTimeUs) {
        // Clearing first drops the previous playlist's entries, so only the current playlist's
        // tags can fire.
        scteScheduler.clear();

        for (ScteTag scteTag : currentPlaylist.scteTags) {
            long scteTagStartTimeUs = mediaPlaylistStartTimeUs + scteTag.startOffsetUs;
            scteScheduler.schedule(scteTagStartTimeUs, scteTag);
        }
    }

    private OnSourceLoadedListener sourceLoadedListener = (__) -> onSourceLoaded(__);

    private void onSourceLoaded(SourceLoadedEvent event) {
        if (!isStarted()) { return; }

        // Position updates are fed to the scheduler only while an HLS source is loaded.
        if (event.getSourceItem().getType() == MediaSourceType.HLS) {
            eventEmitter.addEventListener(timeChangedListener);
        } else {
            eventEmitter.removeEventListener(timeChangedListener);
        }
    }

    private OnPlaybackFinishedListener playbackFinishedListener = (__) -> onPlaybackFinished(__);

    private void onPlaybackFinished(PlaybackFinishedEvent event) {
        if (!isStarted()) { return; }

        // Lets the scheduler handle the end of playback through finish.
        scteScheduler.finish();
    }

    private OnTimeChangedListener timeChangedListener = (__) -> onTimeChanged(__);

    private void onTimeChanged(TimeChangedEvent event) {
        if (!isStarted()) { return; }

        // Reading the position and updating the scheduler run later on the handler rather than
        // inside the event callback.
        handler.post(() -> updatePosition());
    }

    @Override
    public void onTagReached(long tagStartTimeUs, ScteTag tag) {
        if (!isStarted()) { return; }

        // Tags are converted again when reached and emitted as a MetadataEvent, unlike the parsed
        // event sent when the playlist arrived.
        Metadata metadata = MetadataConverter.convertScteTag(tag);
        eventEmitter.emit(OnMetadataListener.class, new MetadataEvent(metadata, "SCTE"));
    }

    private OnSeekListener seekListener = (__) -> onSeek(__);

    private void onSeek(SeekEvent event) {
        if (!isStarted()) { return; }

        // Stores the seek target, and the scheduler stays paused until onSeeked or onTimeShifted
        // applies it.
        pendingSeek = event;
        scteScheduler.pause();
    }

    private OnTimeShiftListener timeShiftListener = (__) -> onTimeShift(__);

    private void onTimeShift(TimeShiftEvent event) {
        if (!isStarted()) { return; }

        // No target is recorded, so the completion event resumes the scheduler unless a seek is
        // also pending.
        scteScheduler.pause();
    }

    private OnSeekedListener seekedListener = (__) -> onSeeked(__);

    private void onSeeked(SeekedEvent event) {
        if (!isStarted()) { return; }

        applyPendingSeek();
    }

    private OnTimeShiftedListener timeShiftedListener = (__) -> onTimeShifted(__);

    private void onTimeShifted(TimeShiftedEvent event) {
        if (!isStarted()) { return; }

        applyPendingSeek();
    }

    private final class MetadataOutputSink implements MetadataOutput {

        @Override
        public void onMetadata(com.bitmovin.android.exoplayer2.metadata.Metadata metadata) {
            if (!isStarted()) { return; }

            // Empty batches are dropped, and only the first entry picks the converter: a leading
            // Id3Frame converts the whole batch as ID3, and anything else is treated as EMSG.
            if (metadata.length() > 0) {
                String schemeId;
                Metadata convertedMetadata;
                if (metadata.get(0) instanceof Id3Frame) {
                    convertedMetadata = MetadataConverter.convertId3Metadata(metadata);
                    schemeId = "ID3";
                } else {
                    convertedMetadata = MetadataConverter.convertEmsgMetadata(metadata);
                    schemeId = "EMSG";
                }

                eventEmitter.emit(OnMetadataListener.class, new MetadataEvent(convertedMetadata, schemeId));
            }
        }
    }
}
