/*
 * Deserializes a game's shot statistics object whose keys are either players, holding player
 * photos, or numbers, each holding a Shot.List.
 */
package com.lanmefen.grizzlies.utils.type_adapters;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanmefen.grizzlies.model.game.GameShotsStats;
import com.lanmefen.grizzlies.model.game.PlayerPhoto;
import com.lanmefen.grizzlies.model.game.Shot;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class GameStatsTypeAdapter implements JsonDeserializer<GameShotsStats> {
    @Override
    public GameShotsStats deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        GameShotsStats returnStats = null;
        // A null element yields null rather than an empty result.
        if (json != null) {
            JsonObject jsonObject = json.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
            // The entry count is used only as a capacity hint; the players entry takes no slot.
            SparseArray<Shot.List> stats = new SparseArray<Shot.List>(entries.size());
            ArrayList<PlayerPhoto> playerPhotos = new ArrayList<PlayerPhoto>();
            for (Map.Entry<String, JsonElement> entry : entries) {
                // The players key is matched ignoring case. If it is absent, the photo list stays
                // empty.
                if ("players".equalsIgnoreCase(entry.getKey())) {
                    Type playerType = new TypeToken<ArrayList<PlayerPhoto>>() {
                    }.getType();
                    playerPhotos = new Gson().fromJson(entry.getValue(), playerType);
                } else {
                    // Every other key must be an integer string, or Integer.valueOf throws
                    // NumberFormatException. Keys are shifted down by one, so key 1 lands at index
                    // 0 and key 3 at index 2.
                    stats.put(Integer.valueOf(entry.getKey()) - 1, new Gson().fromJson(entry.getValue(), Shot.List.class));
                }
            }
            returnStats = new GameShotsStats(stats, playerPhotos);
        }

        return returnStats;
    }
}
