/*
 * Exercises the player class under Robolectric with a source at a local address, checking the
 * events it emits and the state it reports back. setUp creates a fresh player and registers
 * SourceLoaded and Ready listeners before any load, so the shared events list records emissions in
 * order, and tearDown destroys the player. idle drains the main looper for events posted there,
 * and idleUntil also sleeps between rounds, for thumbnail-track loads that finish on other
 * threads. The tests cover playback commands, track selection, buffer targets, unload and destroy,
 * and thumbnail tracks read from a temporary WebVTT file.
 */
package com.bitmovin.player;

import android.content.Context;
import android.os.Looper;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.api.event.listener.OnDestroyListener;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.api.event.listener.OnMutedListener;
import com.bitmovin.player.api.event.listener.OnPausedListener;
import com.bitmovin.player.api.event.listener.OnPlayListener;
import com.bitmovin.player.api.event.listener.OnReadyListener;
import com.bitmovin.player.api.event.listener.OnSeekListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.api.event.listener.OnTimeShiftListener;
import com.bitmovin.player.api.event.listener.OnUnmutedListener;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.api.event.listener.OnSubtitleChangedListener;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.Thumbnail;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.track.ThumbnailTrack;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.model.MediaType;
import com.bitmovin.player.model.buffer.BufferLevel;
import com.bitmovin.player.model.buffer.BufferType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BitmovinPlayerTest {
    /**
     * The tests check configuration and events for this address, not decoded media.
     */
    private static final String VIDEO = "http://127.0.0.1:1/video.mp4";

    private BitmovinPlayer player;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        player = new BitmovinPlayer(context, new PlayerConfiguration(null));
        // Listeners go on before any load so the load's own events are caught; a listener added
        // afterwards would miss SourceLoaded.
        player.addEventListener((OnSourceLoadedListener) e -> events.add("SourceLoaded"));
        player.addEventListener((OnReadyListener) e -> events.add("Ready"));
    }

    @After
    public void tearDown() {
        player.destroy();
    }

    private void loadVideo() {
        SourceConfiguration source = new SourceConfiguration();
        source.addSourceItem(VIDEO);
        player.load(source);
        // Load events are posted to the main looper, so it is drained before any assertion reads
        // the events list.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for loads that finish on other threads.
     */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds; on timeout the helper returns without
        // failing, and the caller's assertions report the problem.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void loadingASourceEmitsSourceLoadedThenReady() {
        loadVideo();

        assertEquals("SourceLoaded", events.get(0));
        assertTrue(events.contains("Ready"));
        // A plain URL string becomes the first progressive source of the loaded source item.
        assertEquals(VIDEO, player.getConfig().getSourceItem().getProgressiveSources().get(0).getUrl());
    }

    @Test
    public void playbackCommandsReachTheLocalPlayerAndEmitTheirEvents() {
        player.addEventListener((OnPlayListener) e -> events.add("Play"));
        player.addEventListener((OnPausedListener) e -> events.add("Paused"));
        player.addEventListener((OnSeekListener) e -> events.add("Seek " + e.getSeekTarget()));
        player.addEventListener((OnTimeShiftListener) e -> events.add("TimeShift"));
        player.addEventListener((OnMutedListener) e -> events.add("Muted"));
        player.addEventListener((OnUnmutedListener) e -> events.add("Unmuted"));
        loadVideo();

        player.play();
        idle();
        assertTrue(player.isPlaying());
        player.pause();
        idle();
        assertTrue(player.isPaused());
        // The seek target is reported as a double, so seek(5) is recorded as "Seek 5.0".
        player.seek(5);
        player.timeShift(-10);
        player.mute();
        assertTrue(player.isMuted());
        // The volume is set while muted; after unmute it reads 40 and the player is no longer
        // muted.
        player.setVolume(40);
        player.unmute();
        idle();

        assertTrue(events.containsAll(java.util.Arrays.asList("Play", "Paused", "Seek 5.0", "Muted", "Unmuted")));
        // A time shift applies to live streams only; this source is not live.
        assertTrue(!events.contains("TimeShift"));
        assertEquals(40, player.getVolume());
        assertTrue(!player.isMuted());
    }

    @Test
    public void subtitleAudioAndQualitySelection() {
        player.addEventListener((OnSubtitleChangedListener) e -> events.add("SubtitleChanged " + e.getNewSubtitleTrack().getId()));
        SourceItem item = new SourceItem(VIDEO);
        item.addSubtitleTrack(new SubtitleTrack("http://127.0.0.1:1/en.vtt", "text/vtt", "English", "en", false, "en"));
        SourceConfiguration source = new SourceConfiguration();
        source.addSourceItem(item);
        player.load(source);
        idle();

        // The subtitle is chosen by track id, the last constructor argument above, which is also
        // "en".
        player.setSubtitle("en");
        idle();
        player.setAudio(null);
        player.setVideoQuality("auto");

        assertEquals("en", player.getSubtitle().getId());
        assertTrue(events.contains("SubtitleChanged en"));
        // The source declares no audio tracks, so the available audio array is empty after
        // setAudio(null).
        assertEquals(0, player.getAvailableAudio().length);
        assertEquals("auto", player.getVideoQuality().getId());
    }

    @Test
    public void bufferLevelFollowsItsTarget() {
        loadVideo();

        // The forward-duration target of 20 is read back from the video buffer level with an exact
        // delta of 0.
        player.getBuffer().setTargetLevel(BufferType.FORWARD_DURATION, 20);
        BufferLevel level = player.getBuffer().getLevel(BufferType.FORWARD_DURATION, MediaType.VIDEO);

        assertEquals(20, level.getTargetLevel(), 0);
        assertEquals(MediaType.VIDEO, level.getMedia());
    }

    @Test
    public void unloadAndDestroyEmitTheirEventsAndLeaveDestroyedValues() {
        player.addEventListener((OnSourceUnloadedListener) e -> events.add("SourceUnloaded"));
        player.addEventListener((OnDestroyListener) e -> events.add("Destroy"));
        loadVideo();

        player.unload();
        // destroy is also called again in tearDown for this player.
        player.destroy();
        idle();

        assertTrue(events.containsAll(java.util.Arrays.asList("SourceUnloaded", "Destroy")));
        // After destroy the getters return sentinel values: negative infinity for time,
        // Integer.MIN_VALUE for volume and a null config.
        assertEquals(Double.NEGATIVE_INFINITY, player.getCurrentTime(), 0);
        assertEquals(Integer.MIN_VALUE, player.getVolume());
        assertEquals(null, player.getConfig());
    }

    private void loadWithThumbnails(String trackPath) {
        SourceItem item = new SourceItem(VIDEO);
        item.setThumbnailTrack(new ThumbnailTrack(trackPath));
        SourceConfiguration source = new SourceConfiguration();
        source.addSourceItem(item);
        player.load(source);
    }

    @Test
    public void anUnloadableThumbnailTrackReachesTheAppAsAnErrorEvent() throws Exception {
        List<Integer> codes = new ArrayList<>();
        player.addEventListener((OnErrorListener) e -> codes.add(e.getCode()));
        player.addEventListener((OnSourceUnloadedListener) e -> events.add("SourceUnloaded"));

        // The path points at a file that does not exist in the working directory; exactly one
        // error, code 4006, is expected, and the source is unloaded.
        loadWithThumbnails(new java.io.File("missing-thumbnails.vtt").getAbsolutePath());
        idleUntil(() -> !codes.isEmpty() && events.contains("SourceUnloaded"));

        assertEquals(java.util.Collections.singletonList(4006), codes);
        assertTrue(events.contains("SourceUnloaded"));
    }

    @Test
    public void thumbnailsComeFromTheThumbnailTrack() throws Exception {
        java.io.File track = java.io.File.createTempFile("thumbnails", ".vtt");
        // Two WebVTT cues cover 0–5 s and 5–10 s, each naming a region of sprite.jpg by xywh; time
        // 7 falls in the second cue, so x is 160 and height 90.
        java.nio.file.Files.write(track.toPath(), ("WEBVTT\n\n"
                + "00:00.000 --> 00:05.000\nsprite.jpg#xywh=0,0,160,90\n\n"
                + "00:05.000 --> 00:10.000\nsprite.jpg#xywh=160,0,160,90\n").getBytes());

        loadWithThumbnails(track.getAbsolutePath());
        idleUntil(() -> player.getThumbnail(7) != null);

        Thumbnail thumbnail = player.getThumbnail(7);
        assertEquals(160, thumbnail.getX());
        assertEquals(90, thumbnail.getHeight());
        assertTrue(thumbnail.getUri().toString().endsWith("sprite.jpg"));
    }

    @Test
    public void thumbnailsComeFromATrackGivenAsAFileUri() throws Exception {
        java.io.File track = java.io.File.createTempFile("thumbnails", ".vtt");
        java.nio.file.Files.write(track.toPath(), ("WEBVTT\n\n"
                + "00:00.000 --> 00:05.000\nsprite.jpg#xywh=0,0,160,90\n").getBytes());

        // The same kind of track given as a file URI instead of a plain path; time 2 falls in its
        // only cue, whose width is 160.
        loadWithThumbnails("file://" + track.getAbsolutePath());
        idleUntil(() -> player.getThumbnail(2) != null);

        assertEquals(160, player.getThumbnail(2).getWidth());
    }
}
