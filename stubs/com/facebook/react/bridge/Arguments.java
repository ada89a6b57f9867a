// Stand-in for React Native (com.facebook.react), which is not served in a version that fits: only the members the code calls.
package com.facebook.react.bridge;

import java.util.Map;

public class Arguments {
  /** Copies the map; values are kept as given (the wire format is made by the caller). */
  public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
    WritableNativeMap result = new WritableNativeMap();
    if (map != null) {
      for (Map.Entry<String, Object> e : map.entrySet()) result.put(e.getKey(), e.getValue());
    }
    return result;
  }
}
