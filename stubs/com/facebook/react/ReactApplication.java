// Stand-in for React Native (com.facebook.react), which is not served in a version that fits: only the members the code calls.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
