/*
 * Turns a JSON string into a MEDIA_TYPE by passing it to MEDIA_TYPE.fromValue, so fields of that
 * type can be read from plain string values.
 */
package com.lanmefen.grizzlies.utils.type_adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;

import java.lang.reflect.Type;

public class MediaTypeAdpater implements JsonDeserializer<MEDIA_TYPE> {

    @Override
    public MEDIA_TYPE deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return MEDIA_TYPE.fromValue(json.getAsString());
    }

}
