/*
 * Robolectric test that attaches a player to a container without setup, plays one file, and then
 * walks the view tree to the engine the JS bundle created. It checks that the engine is a Tub
 * holding the file's URL and that pause, seek and resume reach it. The class also holds the
 * teardown endProcess and the polling helper waitUntil, which the other block tests import
 * statically.
 */
package com.valdano.top.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.BitmovinPlayerView;
import com.bitmovin.player.integration.tub.Tub;
import com.valdano.nexus.Android_native_apiKt;
import com.valdano.nexus.Block_native_apiKt;
import com.valdano.nexus.react.EventEmitter;
import com.valdano.nexus.react.NexusTypesKt;
import com.valdano.top.player.cms.ContentEntryBuilder;
import com.valdano.top.player.cms.ContentEntryFileData;
import com.valdano.top.player.cms.ContentEntryOptionalData;
import com.valdano.top.player.common.MediaState;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The player block's bundle creates the video engine in the container it attaches to and drives it. */
@RunWith(RobolectricTestRunner.class)
public class VideoEngineBlockTest {
  @Test
  public void theBundleCreatesATubEngineInTheContainerAndPlaysPausesAndSeeksIt() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    Android_native_apiKt.initializeNexus(app);
    ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    FrameLayout root = new FrameLayout(activity);
    activity.setContentView(root);
    Player player = PlayerBlockImplKtKt.Player();

    // attach hands over the container directly, in place of the setup the other tests use.
    player.attach(root);
    // a file of no given type: the bundle takes it as the mp4 its url names
    player.play(ContentEntryBuilder.INSTANCE.forEntryData().addFile(new ContentEntryFileData("http://127.0.0.1:1/video.mp4", null,
        null, ContentEntryFileData.ContentProtection.UNKNOWN, null, null, "", ContentEntryFileData.EncryptionMode.UNKNOWN))
        .build(), new ContentEntryOptionalData());
    waitUntil(() -> player.getMediaState() == MediaState.PLAYING);

    // Root's first child is the player view, its first child is the video group, and that group's
    // first child is the BitmovinPlayerView.
    ViewGroup video = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    BitmovinPlayer engine = ((BitmovinPlayerView) video.getChildAt(0)).getPlayer();
    assertTrue(engine instanceof Tub);
    // The file's URL is expected as the engine's first progressive source.
    assertEquals("http://127.0.0.1:1/video.mp4", engine.getConfig().getSourceItem().getProgressiveSources().get(0).getUrl());
    assertTrue(engine.isPlaying());

    player.pause();
    waitUntil(() -> player.getMediaState() == MediaState.PAUSED);
    player.seek(30.0);
    // Seeking while paused must leave the state PAUSED, and the media time must equal exactly 30.0
    // before the engine's own time is compared with zero tolerance.
    waitUntil(() -> player.getMediaState() == MediaState.PAUSED && player.getMediaTime() == 30.0);
    assertTrue(engine.isPaused());
    assertEquals(30.0, engine.getCurrentTime(), 0.0);

    player.resume();
    // A time past 30 shows that playback went on from the seek point.
    waitUntil(() -> player.getMediaState() == MediaState.PLAYING && player.getMediaTime() > 30.0);
    assertTrue(engine.isPlaying());
  }

  /**
   * The test's app process ends: its platform closes (its JS stops with it) and none of its native blocks listens any more on
   * the event bus that JS calls (one per process, while each test's app is new).
   */
  @After
  public void endProcess() throws Exception {
    Block_native_apiKt.getNexusPlatform().close();
    // eventMap is private to EventEmitter, so reflection opens it in order to clear the single
    // global emitter's map.
    Field listeners = EventEmitter.class.getDeclaredField("eventMap");
    listeners.setAccessible(true);
    ((Map<?, ?>) listeners.get(NexusTypesKt.getGlobalEventEmitter())).clear();
  }

  /**
   * Checks the condition before each round, for at most 300 rounds. Each round sleeps 20 ms and
   * then idles the main looper by 100 ms of looper time, which is at least 6 s of real time and 30
   * s of looper time in all. A condition already true at the start means no sleep at all. The
   * final assert re-checks the condition, so a late success still passes.
   */
  public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
    assertTrue("timed out", condition.getAsBoolean());
  }
}
