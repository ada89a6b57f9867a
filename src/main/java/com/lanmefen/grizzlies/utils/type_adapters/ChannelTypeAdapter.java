/*
 * Deserializes an RSS channel whose item field may be either a JSON array or a single object,
 * normalising it to a list of podcast items on the Chanel.
 */
package com.lanmefen.grizzlies.utils.type_adapters;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanmefen.grizzlies.helpers.GsonHelper;
import com.lanmefen.grizzlies.model.rss.Chanel;
import com.lanmefen.grizzlies.model.rss.PodcastItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChannelTypeAdapter implements JsonDeserializer<Chanel> {
    @Override
    public Chanel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Chanel item = new Chanel();
        try {
            JsonObject object = json.getAsJsonObject();
            JsonElement inneItem = object.get("item");
            // An array is parsed straight into a list of items. Otherwise a single item is parsed
            // and wrapped in a one-element list.
            if (inneItem.isJsonArray()) {
                Type listType = new TypeToken<List<PodcastItem>>() {}.getType();
                item.setItem((List<PodcastItem>) GsonHelper.getGson().fromJson(inneItem, listType));
            } else if (json.isJsonObject()) {
                ArrayList<PodcastItem> podcastItems = new ArrayList<PodcastItem>();
                PodcastItem podcastItem = GsonHelper.getGson().fromJson(inneItem, PodcastItem.class);
                podcastItems.add(podcastItem);
                item.setItem(podcastItems);
            }
        } catch (Exception e) {
            // Any failure, such as a missing item key leaving inneItem null, is logged with the
            // raw JSON. The Chanel without items is then still returned instead of throwing.
            e.printStackTrace();
            Log.d("Channel_error", json.toString());
        }

        return item;
    }
}
