/*
 * Tests the JSON round trip StorageKt uses for stored values: formatForStorage writes a value as
 * JSON and recoverFromStorage parses it back. Numbers come back as doubles, nulls inside lists are
 * dropped on writing, and nulls as map values are kept.
 */
package com.valdano.nexus.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

public class StorageTest {
  @Test
  public void valuesGoToJsonAndComeBackWithNumbersAsDoublesAndNullsInListsDropped() {
    Map<String, Object> value = new LinkedHashMap<>();
    value.put("list", Arrays.asList(1, null, "x"));
    value.put("flag", true);

    // The integer 1 is written as "1.0" and the null list element is left out, as the expected
    // string below shows.
    String stored = StorageKt.formatForStorage(value);
    Object recovered = StorageKt.recoverFromStorage(stored);

    Map<String, Object> expected = new LinkedHashMap<>();
    expected.put("list", Arrays.asList(1.0, "x"));
    expected.put("flag", true);
    assertEquals("{\"list\":[1.0,\"x\"],\"flag\":true}", stored);
    assertEquals(expected, recovered);
    // A bare 3 also comes back as 3.0, not as an integer.
    assertEquals(3.0, StorageKt.recoverFromStorage(StorageKt.formatForStorage(3)));
  }

  @Test
  public void aNullValueInAMapIsStoredAsJsonNullAndReadsBackAsNull() {
    Map<String, Object> value = new LinkedHashMap<>();
    value.put("title", null);
    value.put("flag", true);

    String stored = StorageKt.formatForStorage(value);

    assertEquals("{\"title\":null,\"flag\":true}", stored);
    // The recovered map must equal the original, null "title" entry included.
    assertEquals(value, StorageKt.recoverFromStorage(stored));
  }
}
