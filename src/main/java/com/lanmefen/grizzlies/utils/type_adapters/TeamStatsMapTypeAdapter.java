/*
 * Flattens a JSON array of objects into one TeamStatsMap, parsing each value as a Statistic under
 * its key.
 */
package com.lanmefen.grizzlies.utils.type_adapters;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanmefen.grizzlies.model.Statistic;
import com.lanmefen.grizzlies.model.youtube.TeamStatsMap;

import java.lang.reflect.Type;

public class TeamStatsMapTypeAdapter implements JsonDeserializer<TeamStatsMap> {
    @Override
    public TeamStatsMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The input must be an array and each element an object, or Gson's getAsJsonArray or
        // getAsJsonObject throws. Entries are added in array order, so an array of two objects
        // with keys pts and reb adds pts, then reb.
        JsonArray jsonArray = json.getAsJsonArray();
        TeamStatsMap teamStatsMap = new TeamStatsMap();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject object = jsonArray.get(i).getAsJsonObject();
            // Empty objects are skipped. A key repeated in a later object is put again after the
            // earlier one.
            if (object != null && object.keySet() != null && object.keySet().size() > 0) {

                for (String key : object.keySet()) {
                    teamStatsMap.put(key, new Gson().fromJson(object.get(key), Statistic.class));
                }
            }
        }
        return teamStatsMap;
    }
}
