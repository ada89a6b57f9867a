/*
 * Deserializes a WordPress article and derives a media link from the caption of its first featured
 * media entry.
 */
package com.lanmefen.grizzlies.utils.type_adapters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;

import java.lang.reflect.Type;

public class GCMWordpressArticleTypeAdapter implements JsonDeserializer<GCMWordpressArticleItem> {
    @Override
    public GCMWordpressArticleItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A plain Gson has none of the custom adapters, so parsing the article here does not call
        // back into this adapter.
        Gson gson = new Gson();
        GCMWordpressArticleItem article = gson.fromJson(json, GCMWordpressArticleItem.class);
        // Each link in the chain is null-checked. An article without embedded media, with an empty
        // list or with a missing caption is returned with no media link set.
        if (article != null && article.getEmbedded() != null && article.getEmbedded().getFeaturedmedia() != null &&
                article.getEmbedded().getFeaturedmedia().size() > 0 && article.getEmbedded().getFeaturedmedia().get(0) != null &&
                article.getEmbedded().getFeaturedmedia().get(0).getCaption() != null) {
            String mediaLink = article.getEmbedded().getFeaturedmedia().get(0).getCaption().getRendered();


            mediaLink = mediaLink
                    .replaceAll("^.*(\"https://www.youtube.com[^\"]*\").*$", "$1")
                    .replace("\"", "")
                    .trim();

            article.setMediaLink(mediaLink);
        }
        return article;
    }
}
