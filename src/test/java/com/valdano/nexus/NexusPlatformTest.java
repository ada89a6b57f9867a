/*
 * Tests the platform setup and the stdlib bridge calls. Repeated initializeNexus calls must return
 * one shared ReactNexusPlatform, the same object Block_native_apiKt reports. Creating a block by
 * an unknown name must throw. The storage and close tests create the stdlib block with StdLib,
 * then call it by name through a JsSide and read the reply maps.
 */
package com.valdano.nexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.valdano.JsSide;
import com.valdano.nexus.react.ReactNexusPlatform;
import com.valdano.nexus.util.AsyncLocalStorage;
import com.valdano.top.std.StdLibBlockImplKtKt;
import java.io.Closeable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NexusPlatformTest {
  private final Application app = ApplicationProvider.getApplicationContext();

  @Test
  public void initializeNexusSetsUpThePlatformOnce() {
    // Called twice on the same application; the second call must return the first instance rather
    // than build another.
    Closeable first = Android_native_apiKt.initializeNexus(app);
    Closeable second = Android_native_apiKt.initializeNexus(app);

    assertTrue(first instanceof ReactNexusPlatform);
    assertSame(first, second);
    assertSame(first, Block_native_apiKt.getNexusPlatform());
  }

  @Test
  public void unknownBlockNameIsRefused() {
    NexusPlatform platform = (NexusPlatform) Android_native_apiKt.initializeNexus(app);

    // An unknown name with null options is refused with IllegalStateException.
    assertThrows(IllegalStateException.class, () -> platform.createBlock("NoSuchBlock", null));
  }

  @Test
  public void asyncLocalStorageStoresAndReadsBackThroughTheBridge() throws Exception {
    NexusPlatform platform = (NexusPlatform) Android_native_apiKt.initializeNexus(app);
    JsSide js = new JsSide(platform);
    // Builds the stdlib block before any call addresses "stdlib" through the bridge.
    StdLibBlockImplKtKt.StdLib(Collections.emptyMap());

    // The arguments are the key and value; a null "error" in the reply marks success.
    Map<String, Object> set = js.invoke("stdlib", "storage_global_set", Arrays.asList("volume", 0.5));
    assertNull(set.get("error"));
    Map<String, Object> get = js.invoke("stdlib", "storage_global_get", "volume");

    assertEquals(0.5, get.get("data"));
    // The value read over the bridge comes back as the number 0.5, while native storage holds its
    // text form "0.5".
    assertEquals("0.5", AsyncLocalStorage.Companion.make(app).getSync("volume"));
  }

  @Test
  public void storageSetWithWrongArgumentsIsRejected() throws Exception {
    NexusPlatform platform = (NexusPlatform) Android_native_apiKt.initializeNexus(app);
    JsSide js = new JsSide(platform);
    StdLibBlockImplKtKt.StdLib(Collections.emptyMap());

    // Passing a key alone, one argument where set needs two, must come back with this exact error
    // text.
    Map<String, Object> reply = js.invoke("stdlib", "storage_global_set", Collections.singletonList("only-key"));

    assertEquals("set accepts exactly two arguments", reply.get("error"));
  }

  @Test
  public void aCloseAskedForByJsIsAnswered() throws Exception {
    NexusPlatform platform = (NexusPlatform) Android_native_apiKt.initializeNexus(app);
    JsSide js = new JsSide(platform);
    StdLibBlockImplKtKt.StdLib(Collections.emptyMap());

    // Sent with null arguments; the test only requires that some reply map arrives.
    Map<String, Object> reply = js.invoke("stdlib", "closebridge", null);

    assertNotNull(reply);
  }
}
