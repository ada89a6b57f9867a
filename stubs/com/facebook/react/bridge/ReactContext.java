// Stand-in for React Native (com.facebook.react), which is not served in a version that fits: only the members the code calls.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {
  private CatalystInstance catalystInstance;

  public ReactContext(Context base) {
    super(base);
  }

  public void initializeWithInstance(CatalystInstance catalystInstance) {
    this.catalystInstance = catalystInstance;
  }

  public CatalystInstance getCatalystInstance() {
    return catalystInstance;
  }

  /**
   * Stays true after the instance's destroy(), unlike React Native, which also checks that it is
   * not destroyed.
   */
  public boolean hasActiveCatalystInstance() {
    return catalystInstance != null;
  }
}
