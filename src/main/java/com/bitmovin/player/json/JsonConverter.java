/*
 * The Gson is built lazily with default settings on the first call, and the same instance is
 * returned afterwards.
 */
package com.bitmovin.player.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the player reads and writes JSON with; the classes name their own adapters.
 */
public final class JsonConverter {
    private static Gson instance;

    private JsonConverter() {
    }

    /**
     * Synchronized so that two threads calling for the first time cannot build two instances.
     */
    public static synchronized Gson getInstance() {
        if (instance == null) {
            instance = new GsonBuilder().create();
        }
        return instance;
    }
}
