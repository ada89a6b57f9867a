/*
 * Checks that the std lib block, created with an empty option map after the platform is
 * initialized, has its helloWorld callback answered by the JS bundle with exactly one message.
 * waitUntil idles the main looper so the answer can arrive. The shared endProcess closes the
 * platform afterwards.
 */
package com.valdano.top.std;

import static com.valdano.top.player.VideoEngineBlockTest.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;
import com.valdano.nexus.Android_native_apiKt;
import com.valdano.top.player.VideoEngineBlockTest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The std lib block's bundle answers the native block. */
@RunWith(RobolectricTestRunner.class)
public class StdLibBlockTest {
  @After
  public void endProcess() throws Exception {
    new VideoEngineBlockTest().endProcess();
  }

  @Test
  public void helloWorldIsAnsweredByTheBundle() throws Exception {
    Android_native_apiKt.initializeNexus(ApplicationProvider.getApplicationContext());
    List<String> answers = new ArrayList<>();

    StdLibBlockImplKtKt.StdLib(Collections.emptyMap()).helloWorld(message -> {
      answers.add(message);
      return Unit.INSTANCE;
    });
    waitUntil(() -> !answers.isEmpty());

    // The singleton list also proves that the callback ran only once.
    assertEquals(Collections.singletonList("Hello, World!"), answers);
  }
}
