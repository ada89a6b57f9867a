/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.json;

import com.google.gson.Gson;

public class JsonMapper {
    private static final Gson GSON = new Gson();

    public String writeValueAsString(Object value) {
        return GSON.toJson(value);
    }

    public static String toString(Object value, int indent) {
        return GSON.toJson(value);
    }
}

