/*
 * Checks that the player's config types give back the same settings after passing through their
 * nested String-keyed map form. Each test builds a value, runs it through toMap and/or fromMap,
 * and compares either single fields or whole objects.
 */
package com.valdano.top.player.config;

import static org.junit.Assert.assertEquals;

import com.valdano.top.player.auth.AuthCdnTokenType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** A play config read from its map and written back keeps its sections' settings. */
public class PlayConfigTest {

  @Test
  public void theCdnEnabledFlagOfTheAuthSectionIsReadAndWrittenBack() {
    // The auth map holds the cdn section as a nested map, and services is an empty list, so only
    // the enabled flag is under test.
    Map<String, Object> cdn = new HashMap<>();
    cdn.put("enabled", false);
    cdn.put("services", new ArrayList<>());
    Map<String, Object> auth = new HashMap<>();
    auth.put("cdn", cdn);

    AuthConfig config = AuthConfig.Companion.fromMap(auth);

    assertEquals(false, config.getCdn().getEnabled());
    // toMap writes the cdn section back as a nested map, so the flag is read from it by key.
    assertEquals(false, ((Map<?, ?>) config.toMap().get("cdn")).get("enabled"));
  }

  @Test
  public void autoPlayOptionsSurviveAToMapAndFromMapRoundTrip() {
    // The three leading positional values stand unnamed here; the round trip must keep them along
    // with the nested auto-play options.
    PlaybackConfig config = new PlaybackConfig(1.0, false, true, new PlaybackAutoPlayConfig(AutoPlayPreloadBehavior.FULL));

    PlaybackConfig read = PlaybackConfig.Companion.fromMap(config.toMap());

    // Compares whole objects, so this relies on PlaybackConfig's equals comparing by value, the
    // nested auto-play config included.
    assertEquals(config, read);
  }

  @Test
  public void theCdnServicesSurviveAToMapAndFromMapRoundTrip() {
    AuthCDNConfig config = new AuthCDNConfig(new AuthService[] {
        new AuthService(AuthCdnTokenType.SPE, "https://auth.example/token", "cdn", "app1")});

    AuthCDNConfig read = AuthCDNConfig.Companion.fromMap(config.toMap());

    // The services are an array, whose equals compares references, so both sides are wrapped as
    // lists to compare element by element.
    assertEquals(Arrays.asList(config.getServices()), Arrays.asList(read.getServices()));
  }

  @Test
  public void theGlobalDebugFlagIsWrittenOverTheLoggingOne() {
    // The top-level flag (true) and the nested logging flag (false) differ, and the value read
    // back must be the top-level one.
    DebugConfig config = new DebugConfig(true, new DebugLogConfig(false, null, null));

    assertEquals(true, DebugConfig.Companion.fromMap(config.toMap()).getEnabled());
  }
}
