/*
 * Unwraps an RSS document held as JSON. The root must hold an rss object, and its channel element
 * is parsed as a Chanel with the shared Gson from GsonHelper and set on a new RssItem. The context
 * argument is not used.
 */
package com.lanmefen.grizzlies.utils.type_adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lanmefen.grizzlies.helpers.GsonHelper;
import com.lanmefen.grizzlies.model.rss.Chanel;
import com.lanmefen.grizzlies.model.rss.RssItem;

import java.lang.reflect.Type;

public class RssItemTypeAdapter implements JsonDeserializer<RssItem> {

    @Override
    public RssItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RssItem addressList = new RssItem();
        JsonElement channel = json
                .getAsJsonObject()//root
                .getAsJsonObject("rss")
                .get("channel");

        Chanel chanel = GsonHelper.getGson().fromJson(channel, Chanel.class);
        addressList.setChannel(chanel);
        return addressList;
    }
}
