// Stand-in for React Native (com.facebook.react), which is not served in a version that fits: only the members the code calls.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
  private final HashMap<String, Object> values = new HashMap<>();

  void put(String key, Object value) {
    values.put(key, value);
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    return new HashMap<>(values);
  }

  @Override
  public String toString() {
    return values.toString();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof WritableNativeMap && ((WritableNativeMap) o).values.equals(values);
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }
}
