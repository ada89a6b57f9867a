/*
 * Cleans a gallery JSON object before binding it. It works on a deep copy, turns a lone image
 * object into a one-element array, and drops an "Images" value that is neither an object nor an
 * array. It also drops a "Featured Image" that is not an object, then binds the cleaned copy with
 * a default Gson. Input that is not a JSON object yields null instead of an exception.
 */
package com.lanmefen.grizzlies.utils.type_adapters;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanmefen.grizzlies.model.fedex.gallery.PhotoGallery;

import java.lang.reflect.Type;

/**
 * Reads an arena photo gallery whose "Images" may be a single image object instead of a list, and
 * whose "Featured Image" may be empty (not an object) when the gallery has none.
 */
public class PhotoGalleryTypeAdapter implements JsonDeserializer<PhotoGallery> {
    @Override
    public PhotoGallery deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            return null;
        }
        // All edits happen on the copy, so the element Gson passed in stays exactly as parsed.
        JsonObject object = json.getAsJsonObject().deepCopy();
        JsonElement images = object.get("Images");
        if (images != null && images.isJsonObject()) {
            JsonArray array = new JsonArray();
            array.add(images);
            object.add("Images", array);
        } else if (images != null && !images.isJsonArray()) {
            // A primitive or JSON null here is removed, so the binding never sees a value of the
            // wrong shape for this field.
            object.remove("Images");
        }
        JsonElement featured = object.get("Featured Image");
        if (featured != null && !featured.isJsonObject()) {
            object.remove("Featured Image");
        }
        // A plain Gson, so this adapter is not invoked again for the same type.
        return new Gson().fromJson(object, PhotoGallery.class);
    }
}
