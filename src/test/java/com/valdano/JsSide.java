/*
 * Acts as the JavaScript side of the React Native bridge in tests. It registers as a listener on
 * the CatalystInstanceImpl behind a ReactNexusPlatform and keeps, as a map, every CoreEvent emit
 * that native sends. It sends messages to native by calling EventEmitter.emit. invoke joins the
 * two into a request and reply: it sends a service call carrying a callback id, then picks the
 * reply native emitted under that id. The platform must already have a current React context when
 * the constructor runs.
 */
package com.valdano;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReadableMap;
import com.valdano.nexus.NexusPlatform;
import com.valdano.nexus.react.ReactNexusPlatform;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.shadows.ShadowLooper;

/** Watches the JS side of the bridge in tests: records what native sends JS, and sends messages as JS would. */
public final class JsSide implements CatalystInstanceImpl.JSListener {
  /**
   * A CopyOnWriteArrayList lets the listener add messages while sent iterates over the list.
   */
  public final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
  private final CatalystInstanceImpl catalyst;

  public JsSide(NexusPlatform platform) {
    // The casts require the platform to be a ReactNexusPlatform whose React context already
    // exists.
    catalyst = (CatalystInstanceImpl) ((ReactNexusPlatform) platform).getReactNativeHost()
        .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    catalyst.addJSListener(this);
  }

  @Override
  public void onJSCall(String module, String method, Object[] args) {
    // Only emit calls whose first argument is "CoreEvent" are recorded; args[1] is then the
    // message, turned into a plain HashMap.
    if ("emit".equals(method) && "CoreEvent".equals(args[0])) {
      messages.add(((ReadableMap) args[1]).toHashMap());
    }
  }

  /** The messages native sent under {@code id}. */
  public List<Map<String, Object>> sent(String id) {
    List<Map<String, Object>> result = new ArrayList<>();
    // Matches on each message's "id" field and keeps the order of arrival.
    for (Map<String, Object> m : messages) if (id.equals(m.get("id"))) result.add(m);
    return result;
  }

  /** Sends a message from JS to native under the full (block-prefixed) id. */
  public void send(String id, Object data, Map<String, Object> metadata) throws Exception {
    Map<String, Object> message = new HashMap<>();
    message.put("id", id);
    message.put("data", data);
    message.put("metadata", metadata);
    catalyst.callFunction("EventEmitter", "emit", id, Arguments.makeNativeMap(message));
    // Idling the main looper lets native handle the message and post its reply before send
    // returns, so invoke can read the reply straight away.
    ShadowLooper.idleMainLooper();
  }

  /** Invokes native service {@code service} of {@code block} and returns the reply message. */
  public Map<String, Object> invoke(String block, String service, Object data) throws Exception {
    // The suffix is the count of messages received so far, for example
    // "callback$storage_global_get$3" after three messages.
    String callbackId = "callback$" + service + "$" + messages.size();
    Map<String, Object> metadata = new HashMap<>();
    metadata.put("callbackId", callbackId);
    // Service calls go to "<block>$service$<service>", and the reply comes back under
    // "<block>$<callbackId>", for example "stdlib$callback$storage_global_get$3".
    send(block + "$service$" + service, data, metadata);
    List<Map<String, Object>> replies = sent(block + "$" + callbackId);
    // Returns the latest reply under that id, or null if none arrived while the looper was idled.
    return replies.isEmpty() ? null : replies.get(replies.size() - 1);
  }
}
