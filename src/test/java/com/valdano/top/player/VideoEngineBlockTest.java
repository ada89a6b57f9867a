package com.valdano.top.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.BitmovinPlayerView;
import com.bitmovin.player.integration.tub.Tub;
import com.valdano.JsSide;
import com.valdano.nexus.Android_native_apiKt;
import com.valdano.nexus.NexusPlatform;
import com.valdano.top.player.cms.ContentEntryBuilder;
import com.valdano.top.player.cms.ContentEntryFileData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoEngineBlockTest {
  @Test
  public void videoEngineCreateBuildsATubEngineThatTakesTheBridgeCommands() throws Exception {
    Application app = ApplicationProvider.getApplicationContext();
    JsSide js = new JsSide((NexusPlatform) Android_native_apiKt.initializeNexus(app));
    Player player = PlayerBlockImplKtKt.Player();
    ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    FrameLayout root = new FrameLayout(activity);
    activity.setContentView(root);
    ShadowLooper.idleMainLooper();

    // JS attaches the player to the container the app handed over, then asks for a video engine
    player.attach(root);
    Map<String, Object> attach = new HashMap<>();
    attach.put("container", ((Map<?, ?>) js.calls("player", "attach").get(0).get("argMap")).get("container"));
    assertNull(js.invoke("player", "platformhelper::attachtocontainer", attach).get("error"));
    Map<String, Object> create = new HashMap<>();
    create.put("config", new HashMap<>());
    assertNull(js.invoke("player", "videoengine::create", create).get("error"));
    ShadowLooper.idleMainLooper();

    ViewGroup video = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    BitmovinPlayerView view = (BitmovinPlayerView) video.getChildAt(0);
    assertTrue(view.getPlayer() instanceof Tub);

    ContentEntryFileData file = new ContentEntryFileData("http://127.0.0.1:1/video.mp4", null, null,
        ContentEntryFileData.ContentProtection.UNKNOWN, null, ContentEntryFileData.MediaFileType.MP4, "",
        ContentEntryFileData.EncryptionMode.UNKNOWN);
    Map<String, Object> item = new HashMap<>();
    item.put("id", "item-1");
    item.put("entry", ContentEntryBuilder.INSTANCE.forEntryData().addFile(file).build().toMap());
    item.put("options", new HashMap<>());
    Map<String, Object> playPayload = new HashMap<>();
    playPayload.put("data", file.toMap());
    playPayload.put("playlistItem", item);
    engineCall(js, "play", playPayload);
    BitmovinPlayer engine = view.getPlayer();
    waitUntil(() -> !engineEvents(js, "handleMediaStarted").isEmpty());
    assertTrue(engine.isPlaying());

    engineCall(js, "pause", new HashMap<>());
    Map<String, Object> seekPayload = new HashMap<>();
    seekPayload.put("time", 30.0);
    engineCall(js, "seek", seekPayload);
    waitUntil(() -> engine.getCurrentTime() == 30.0);
    assertTrue(engine.isPaused());
    assertEquals(30.0, engine.getCurrentTime(), 0.0);
  }

  private static void engineCall(JsSide js, String method, Map<String, Object> payload) throws Exception {
    Map<String, Object> call = new HashMap<>();
    call.put("method", method);
    call.put("payload", payload);
    js.send("player$videoengine::callmethod", call, new HashMap<>());
  }

  /** The engine events (sent to JS on videoEngine::callMethod) named {@code method}. */
  private static List<Object> engineEvents(JsSide js, String method) {
    List<Object> result = new ArrayList<>();
    for (Map<String, Object> m : js.sent("player$videoengine::callmethod")) {
      if (method.equals(((Map<?, ?>) m.get("data")).get("method"))) result.add(m);
    }
    return result;
  }

  private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
  }
}
