/*
 * Turns a JSON string into a SOCIAL_TYPE through SOCIAL_TYPE.parseFromString, so fields of that
 * type can be read from plain string values.
 */
package com.lanmefen.grizzlies.utils.type_adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lanmefen.grizzlies.model.media.SOCIAL_TYPE;

import java.lang.reflect.Type;

public class SocialTypeAdapter implements JsonDeserializer<SOCIAL_TYPE> {
    @Override
    public SOCIAL_TYPE deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return SOCIAL_TYPE.parseFromString(json.getAsString());
    }
}
