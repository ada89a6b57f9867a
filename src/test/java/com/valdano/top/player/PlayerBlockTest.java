package com.valdano.top.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.activity.ComponentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.valdano.JsSide;
import com.valdano.nexus.Android_native_apiKt;
import com.valdano.nexus.NexusPlatform;
import com.valdano.top.player.cms.ContentEntryBuilder;
import com.valdano.top.player.cms.ContentEntryFileData;
import com.valdano.top.player.cms.ContentEntryOptionalData;
import com.valdano.top.player.common.MediaJSONPlayData;
import com.valdano.top.player.config.PlayerConfigBuilder;
import com.valdano.top.player.events.PlayerAction;
import com.valdano.top.player.events.PlayerReadyResult;
import com.valdano.top.player.lifecycle.PlayerLifecycleObserver;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlayerBlockTest {
  private JsSide js;
  private Player player;

  @Before
  public void setUp() {
    Application app = ApplicationProvider.getApplicationContext();
    js = new JsSide((NexusPlatform) Android_native_apiKt.initializeNexus(app));
    player = PlayerBlockImplKtKt.Player();
    ShadowLooper.idleMainLooper();
  }

  private void event(Map<String, Object> data) throws Exception {
    js.send("player$event:received", data, new HashMap<>());
  }

  private void modelUpdate(String property, Object value) throws Exception {
    Map<String, Object> change = new HashMap<>();
    change.put("property", property);
    change.put("currentValue", value);
    Map<String, Object> data = new HashMap<>();
    data.put("type", "modelUpdated");
    data.put("changed", Collections.singletonList(change));
    event(data);
  }

  private void waitFor(String method) throws InterruptedException {
    for (int i = 0; i < 200 && js.calls("player", method).isEmpty(); i++) Thread.sleep(10);
  }

  @Test
  public void playerBlockAndLifecycleObserverFollowTheActivity() throws Exception {
    assertTrue(player instanceof PlayerBlockImpl);
    modelUpdate("playerState", "playerListening");

    ActivityController<ComponentActivity> activity = Robolectric.buildActivity(ComponentActivity.class).setup();
    activity.get().getLifecycle().addObserver(new PlayerLifecycleObserver(player));
    waitFor("setPlayerMode");
    activity.pause();
    for (int i = 0; i < 200 && js.calls("player", "setPlayerMode").size() < 2; i++) Thread.sleep(10);

    List<Object> modes = new ArrayList<>();
    for (Map<String, Object> call : js.calls("player", "setPlayerMode")) {
      modes.add(((Map<?, ?>) call.get("argMap")).get("event"));
    }
    assertEquals(java.util.Arrays.asList("playback", "focusLost"), modes);
  }

  @Test
  public void setupAndPlaySendTheirBridgeCommands() throws Exception {
    player.setup(PlayerConfigBuilder.Companion.forSetup().build());
    player.play(ContentEntryBuilder.INSTANCE.forEntryData()
        .addFile(new ContentEntryFileData("https://127.0.0.1/video.m3u8", null, null,
            ContentEntryFileData.ContentProtection.UNKNOWN, null, null, "",
            ContentEntryFileData.EncryptionMode.UNKNOWN))
        .build(), new ContentEntryOptionalData());
    player.play(new MediaJSONPlayData("1234", null, null, null, null, null), new ContentEntryOptionalData());

    Map<?, ?> setup = (Map<?, ?>) js.calls("player", "setup").get(0).get("argMap");
    assertEquals("android", ((Map<?, ?>) ((Map<?, ?>) setup.get("config")).get("metadata")).get("platform"));
    Map<?, ?> play = (Map<?, ?>) js.calls("player", "play").get(0).get("argMap");
    Map<?, ?> file = (Map<?, ?>) ((List<?>) ((Map<?, ?>) play.get("data")).get("files")).get(0);
    assertEquals("https://127.0.0.1/video.m3u8", file.get("url"));
    Map<?, ?> byId = (Map<?, ?>) js.calls("player", "playByMediaJson").get(0).get("argMap");
    assertEquals("1234", ((Map<?, ?>) byId.get("data")).get("mediaId"));
  }

  @Test
  public void controlsFullscreenAndDestroyGoOverTheBridge() throws Exception {
    player.pause();
    player.resume();
    player.seek(12.5);
    modelUpdate("mediaTime", 42.0);
    assertEquals(1, js.calls("player", "pause").size());
    assertEquals(1, js.calls("player", "resume").size());
    assertEquals(12.5, ((Map<?, ?>) js.calls("player", "seek").get(0).get("argMap")).get("data"));
    assertEquals(42.0, player.getMediaTime(), 0.0);

    List<String> asked = new ArrayList<>();
    player.setFullscreenHandler(new PlayerFullscreenHandler() {
      @Override public boolean onFullscreenRequested() { asked.add("enter"); return true; }
      @Override public boolean onFullscreenExitRequested() { asked.add("exit"); return false; }
    });
    player.enterFullscreen();
    assertEquals(1, js.calls("player", "enterFullscreen").size());
    Map<String, Object> entered = js.invoke("player", "platformhelper::enterfullscreen", null);
    Map<String, Object> exited = js.invoke("player", "platformhelper::exitfullscreen", null);
    assertEquals(Collections.singletonList("enter"), asked.subList(0, 1));
    assertEquals(null, entered.get("error"));
    assertEquals("rejected by user", exited.get("error"));

    player.destroy();
    js.reply("player", "destroy", null);
    js.reply("player", "closebridge", null);
    int before = js.messages.size();
    player.pause();
    assertEquals(before, js.messages.size());
  }

  @Test
  public void eventsListenReceivesPlayerActionsSentOnTheBridge() throws Exception {
    List<PlayerReadyResult> ready = new ArrayList<>();
    player.getEvents().listen(Collections.singletonList(new PlayerAction.PlayerReady(r -> {
      ready.add(r);
      return Unit.INSTANCE;
    })));
    ShadowLooper.idleMainLooper();

    Map<String, Object> data = new HashMap<>();
    data.put("type", "playerReady");
    event(data);

    assertEquals(1, ready.size());
    assertFalse(ready.isEmpty());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void defaultGdprHookAnswersWhenJsExecutesIt() throws Exception {
    Object handlerId = null;
    for (Map<String, Object> m : js.sent("player$hook:event")) {
      Map<String, Object> data = (Map<String, Object>) m.get("data");
      if ("checkGDPRConsent".equals(data.get("hook")) && "added".equals(data.get("type"))) {
        handlerId = data.get("handlerId");
      }
    }
    Map<String, Object> executing = new HashMap<>();
    executing.put("type", "executing");
    executing.put("hook", "checkGDPRConsent");
    executing.put("handlerId", handlerId);
    executing.put("data", new HashMap<>());
    js.send("player$hook:event", executing, new HashMap<>());

    List<Map<String, Object>> events = js.sent("player$hook:event");
    Map<String, Object> executed = (Map<String, Object>) events.get(events.size() - 1).get("data");
    assertEquals("executed", executed.get("type"));
    assertEquals(handlerId, executed.get("handlerId"));
    Map<String, Object> result = (Map<String, Object>) executed.get("result");
    assertTrue(((String) result.get("error")).contains("Host container does not exist"));
  }
}
