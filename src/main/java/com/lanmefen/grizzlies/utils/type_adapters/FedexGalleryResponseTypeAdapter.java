/*
 * Deserializes the galleries response by making "Photo Galleries" an array in every case, then
 * reading it as a list of photo objects with the app's shared Gson.
 */
package com.lanmefen.grizzlies.utils.type_adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanmefen.grizzlies.helpers.GsonHelper;
import com.lanmefen.grizzlies.model.fedex.gallery.FedexGalleryResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads the arena's galleries list whose "Photo Galleries" may be a single entry instead of a
 * list; each gallery goes through the shared Gson and so through PhotoGalleryTypeAdapter.
 */
public class FedexGalleryResponseTypeAdapter implements JsonDeserializer<FedexGalleryResponse> {
    @Override
    public FedexGalleryResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        FedexGalleryResponse response = new FedexGalleryResponse();
        // Anything but an object gives a response with no galleries set.
        if (!json.isJsonObject()) {
            return response;
        }
        JsonElement galleries = ((JsonObject) json).get("Photo Galleries");
        JsonArray array = new JsonArray();
        // {"Photo Galleries": {…}} becomes a one-element array. A missing key, JSON null or a
        // plain value leaves the array empty, so the list is empty.
        if (galleries != null && galleries.isJsonArray()) {
            array = galleries.getAsJsonArray();
        } else if (galleries != null && galleries.isJsonObject()) {
            array.add(galleries);
        }
        // The anonymous TypeToken subclass keeps the list's element type, which erasure would
        // drop.
        Type listType = new TypeToken<ArrayList<FedexGalleryResponse.PhotoObject>>() {}.getType();
        ArrayList<FedexGalleryResponse.PhotoObject> list = GsonHelper.getGson().fromJson(array, listType);
        response.setPhotoGalleries(list);
        return response;
    }
}
