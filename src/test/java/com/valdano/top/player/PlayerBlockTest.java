/*
 * Tests the native player block against its JS side. Setup initializes the platform, builds a
 * ComponentActivity whose FrameLayout root serves as the player container, and creates the player.
 * Some tests drive real calls (setup, play, fullscreen, destroy) and poll the player's states with
 * VideoEngineBlockTest.waitUntil. Others hand event maps straight to handleEventReceived$grizzlies
 * to check how each becomes a PlayerAction callback. Listeners are registered before the calls or
 * events they observe. After each test, cleanup is left to VideoEngineBlockTest.endProcess.
 */
package com.valdano.top.player;

import static com.valdano.top.player.VideoEngineBlockTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.valdano.JsSide;
import com.valdano.nexus.Android_native_apiKt;
import com.valdano.nexus.NexusPlatform;
import com.valdano.top.player.cms.ContentEntryBuilder;
import com.valdano.top.player.cms.ContentEntryFileData;
import com.valdano.top.player.cms.ContentEntryOptionalData;
import com.valdano.top.player.common.ContentState;
import com.valdano.top.player.common.MediaJSONPlayData;
import com.valdano.top.player.common.MediaState;
import com.valdano.top.player.common.PlayerState;
import com.valdano.top.player.common.ViewState;
import com.valdano.top.player.config.PlayerConfigBuilder;
import com.valdano.top.player.events.MediaStartingResult;
import com.valdano.top.player.events.PlayerAction;
import com.valdano.top.player.lifecycle.PlayerLifecycleObserver;
import com.valdano.top.player.lifecycle.PlayerLifecycleState;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import localserver.MediaJsonServer;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The native player block with its JS side, the bundle: setup, play, modes, fullscreen, destroy and hooks. */
@RunWith(RobolectricTestRunner.class)
public class PlayerBlockTest {
  /**
   * The controller is kept so tests can move the activity through pause and resume.
   */
  private ActivityController<ComponentActivity> activity;
  private FrameLayout root;
  private Player player;

  @Before
  public void setUp() {
    Application app = ApplicationProvider.getApplicationContext();
    // The platform is initialized before the player is created.
    Android_native_apiKt.initializeNexus(app);
    activity = Robolectric.buildActivity(ComponentActivity.class).setup();
    root = new FrameLayout(activity.get());
    activity.get().setContentView(root);
    player = PlayerBlockImplKtKt.Player();
  }

  private void setupAndPlay(String url) {
    // Setup with the root container must come before play. The entry holds a single MP4 file and
    // leaves the other file fields null or unknown.
    player.setup(PlayerConfigBuilder.Companion.forSetup().withContainer(root).build());
    player.play(ContentEntryBuilder.INSTANCE.forEntryData().addFile(new ContentEntryFileData(url, null, null,
        ContentEntryFileData.ContentProtection.UNKNOWN, null, ContentEntryFileData.MediaFileType.MP4, "",
        ContentEntryFileData.EncryptionMode.UNKNOWN)).build(), new ContentEntryOptionalData());
  }

  @After
  public void endProcess() throws Exception {
    // Reuses the video engine test's cleanup.
    new VideoEngineBlockTest().endProcess();
  }

  @Test
  public void aLostFocusPausesWhatPlaysAndPlaybackResumesIt() throws Exception {
    List<String> ready = new ArrayList<>();
    player.getEvents().listen(Collections.singletonList(new PlayerAction.PlayerReady(r -> {
      ready.add("ready");
      return Unit.INSTANCE;
    })));
    setupAndPlay("http://127.0.0.1:1/video.mp4");
    waitUntil(() -> player.getMediaState() == MediaState.PLAYING);
    // The lifecycle observer is attached only once media is PLAYING, then the model must report
    // Continue before the pause.
    activity.get().getLifecycle().addObserver(new PlayerLifecycleObserver(player));
    waitUntil(() -> player.getModel().getLifecycleState() == PlayerLifecycleState.Continue);

    // Pausing the activity moves the model to Pause and the media to PAUSED; resuming restores
    // Continue and PLAYING.
    activity.pause();
    waitUntil(() -> player.getModel().getLifecycleState() == PlayerLifecycleState.Pause);
    waitUntil(() -> player.getMediaState() == MediaState.PAUSED);
    activity.resume();
    waitUntil(() -> player.getModel().getLifecycleState() == PlayerLifecycleState.Continue);
    waitUntil(() -> player.getMediaState() == MediaState.PLAYING);

    // Ready fired exactly once across the pause and resume; the player stays LISTENING.
    assertEquals(Collections.singletonList("ready"), ready);
    assertEquals(PlayerState.LISTENING, player.getPlayerState());
  }

  @Test
  public void aLifecycleChangeTheAppDidNotAskForIsStillDispatched() throws Exception {
    List<PlayerLifecycleState> changes = new ArrayList<>();
    player.getEvents().listen(Collections.singletonList(new PlayerAction.LifecycleStateChanged(r -> {
      changes.add(r.getCurrentState());
      return Unit.INSTANCE;
    })));
    // Idles the main looper before the event is handed over.
    ShadowLooper.idleMainLooper();
    Map<String, Object> event = new java.util.HashMap<>();
    event.put("type", "lifecycleStateChanged");
    event.put("previousState", "continue");
    // States travel as lowercase strings; "pause" must map to PlayerLifecycleState.Pause.
    event.put("currentState", "pause");

    ((PlayerBlockImpl) player).handleEventReceived$grizzlies(event);

    // The callback fires for a change that no player call asked for, with the current state only.
    assertEquals(Collections.singletonList(PlayerLifecycleState.Pause), changes);
  }

  @Test
  public void aRemovedAudioTrackIsReportedAsNotAdded() throws Exception {
    List<Boolean> added = new ArrayList<>();
    player.getEvents().listen(Collections.singletonList(new PlayerAction.MediaAudioTrackAvailabilityChanged(r -> {
      added.add(r.getAdded());
      return Unit.INSTANCE;
    })));
    ShadowLooper.idleMainLooper();
    Map<String, Object> track = new java.util.HashMap<>();
    track.put("id", "a2");
    track.put("lang", "fr");
    track.put("enabled", false);
    track.put("label", "French");
    track.put("kind", "main");
    track.put("isDefault", false);
    Map<String, Object> event = new java.util.HashMap<>();
    event.put("type", "mediaAudioTrackAvailabilityChanged");
    event.put("track", track);
    // A track payload with added set to false describes a removal.
    event.put("added", false);

    ((PlayerBlockImpl) player).handleEventReceived$grizzlies(event);

    // The listener must receive false, not a default of true.
    assertEquals(Collections.singletonList(false), added);
  }

  @Test
  public void theAdMidrollStartTimesAreTheAdBreakMarkersOnly() throws Exception {
    ShadowLooper.idleMainLooper();
    Map<String, Object> media = new java.util.HashMap<>();
    media.put("type", "media");
    media.put("range", Map.of("start", 0.0, "end", 600.0));
    Map<String, Object> adBreak = new java.util.HashMap<>();
    adBreak.put("type", "adBreak");
    adBreak.put("range", Map.of("start", 300.0, "end", 330.0));
    Map<String, Object> event = new java.util.HashMap<>();
    event.put("type", "modelUpdated");
    // One modelUpdated change sets timelineMarkers to two markers: media over 0–600 and an ad
    // break over 300–330.
    event.put("changed", Collections.singletonList(Map.of("property", "timelineMarkers", "currentValue", Arrays.asList(media, adBreak))));

    ((PlayerBlockImpl) player).handleEventReceived$grizzlies(event);

    // Only the ad break's start, 300.0, counts; the media marker's start of 0.0 is left out.
    assertEquals(Collections.singletonList(300.0), player.getTimeline().adMidrollStartTimes());
  }

  @Test
  public void aMediaIdPlaysTheFileTheMediaJsonProviderHoldsAndAnUnknownOneIsAContentError() throws Exception {
    // The local provider answers media ids and logs each requested id in order.
    MediaJsonServer server = MediaJsonServer.start();
    player.setup(PlayerConfigBuilder.Companion.forSetup().withContainer(root).build());

    // An unknown id first drives the content state to ERROR; the known id "v1" then plays, so an
    // error does not block the next play.
    player.play(new MediaJSONPlayData("no-such-video", null, null, null, null, null), new ContentEntryOptionalData());
    waitUntil(() -> player.getContentState() == ContentState.ERROR);
    player.play(new MediaJSONPlayData("v1", null, null, null, null, null), new ContentEntryOptionalData());
    waitUntil(() -> player.getContentState() == ContentState.MEDIA_PLAYBACK);

    assertEquals(Arrays.asList("no-such-video", "v1"), server.requests);
    // The played file's URL is the one the provider's JSON gives for "v1".
    assertEquals("https://cdn.example/video/v1.mp4", player.getPlaylistItem().getEntry().getFiles().get(0).getUrl());
    assertEquals(MediaState.PLAYING, player.getMediaState());
  }

  @Test
  public void fullscreenIsWhatTheAppsHandlerAllows() throws Exception {
    List<String> asked = new ArrayList<>();
    // The handler allows entering fullscreen and refuses leaving it.
    player.setFullscreenHandler(new PlayerFullscreenHandler() {
      @Override public boolean onFullscreenRequested() { asked.add("enter"); return true; }
      @Override public boolean onFullscreenExitRequested() { asked.add("exit"); return false; }
    });

    player.enterFullscreen();
    waitUntil(() -> player.getViewState() == ViewState.FULLSCREEN);
    player.exitFullscreen();
    // Waits for both handler calls, then requires the view to still be FULLSCREEN because the exit
    // was refused.
    waitUntil(() -> asked.size() == 2);
    waitUntil(() -> player.getViewState() == ViewState.FULLSCREEN);

    assertEquals(Arrays.asList("enter", "exit"), asked);
    assertEquals(ViewState.FULLSCREEN, player.getViewState());
  }

  @Test
  public void destroyEndsTheEngineReleasesTheContainerAndClosesTheBridge() throws Exception {
    // A JsSide on the shared platform records the messages sent to JS, so sends can be counted
    // after destroy.
    JsSide js = new JsSide((NexusPlatform) Android_native_apiKt.initializeNexus(ApplicationProvider.getApplicationContext()));
    setupAndPlay("http://127.0.0.1:1/video.mp4");
    waitUntil(() -> player.getMediaState() == MediaState.PLAYING);
    // The video view is the first child of the root's first child; destroy must empty both.
    ViewGroup video = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);

    player.destroy();
    waitUntil(() -> root.getChildCount() == 0 && video.getChildCount() == 0);

    // once the bridge has closed, a command sends nothing
    waitUntil(() -> "CLOSED".equals(bridgeState()));
    int before = js.messages.size();
    player.pause();
    assertEquals(before, js.messages.size());
  }

  /** The state of the player's bridge to JS (OPEN, CLOSING, CLOSED). */
  private String bridgeState() {
    try {
      Object bridge = ((PlayerBlockImpl) player).getBridge$grizzlies();
      Field state = bridge.getClass().getDeclaredField("state");
      state.setAccessible(true);
      return String.valueOf(state.get(bridge));
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  @SuppressWarnings("unchecked")
  public void playRunsTheMetadataHookAndWithGdprOnTheConsentHook() throws Exception {
    List<Map<String, Object>> starting = new ArrayList<>();
    player.getEvents().listen(Collections.singletonList(new PlayerAction.MediaStarting((MediaStartingResult r) -> {
      starting.add((Map<String, Object>) (Map<?, ?>) r.getConfig());
      return Unit.INSTANCE;
    })));
    // Setup is given as a raw map whose config turns on features.gdpr.enabled, instead of going
    // through the builder.
    Map<String, Object> gdpr = Collections.singletonMap("gdpr", Collections.singletonMap("enabled", true));
    Map<String, Object> setup = new java.util.HashMap<>();
    setup.put("container", root);
    setup.put("config", Collections.singletonMap("features", gdpr));
    player.setup(setup);
    // The file's media type is null here, unlike setupAndPlay's MP4.
    player.play(ContentEntryBuilder.INSTANCE.forEntryData().addFile(new ContentEntryFileData("http://127.0.0.1:1/video.mp4", null,
        null, ContentEntryFileData.ContentProtection.UNKNOWN, null, null, "", ContentEntryFileData.EncryptionMode.UNKNOWN))
        .build(), new ContentEntryOptionalData());
    // The config carried by the first MediaStarting event is the one the hooks produced.
    waitUntil(() -> !starting.isEmpty());

    Map<String, Object> metadata = (Map<String, Object>) starting.get(0).get("metadata");
    assertEquals("android", metadata.get("platform"));
    // The metadata hook must add the platform "android" and the keys "device.model" and
    // "ssai._is_lat".
    assertTrue(metadata.toString(), metadata.containsKey("device.model") && metadata.containsKey("ssai._is_lat"));
    Map<String, Object> features = (Map<String, Object>) starting.get(0).get("features");
    // With GDPR on, the consent hook adds consentDataOverrides to the gdpr feature map.
    assertTrue(features.toString(), ((Map<String, Object>) features.get("gdpr")).containsKey("consentDataOverrides"));
  }
}
