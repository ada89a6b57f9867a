// Stand-in for React Native (com.facebook.react), which is not served in a version that fits: only the members the code calls.
package com.facebook.react.bridge;

import android.content.res.Resources;

public interface CatalystInstance {
  <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

  ReactQueueConfiguration getReactQueueConfiguration();

  /** Runs the JS bundle that a raw resource holds. */
  void loadScriptFromResource(Resources resources, int id);
}
