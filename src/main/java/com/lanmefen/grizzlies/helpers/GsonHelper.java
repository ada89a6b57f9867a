/*
 * Builds and caches the app's Gson instance with custom type adapters for game shot stats, the
 * media and social type enums, RSS items and channels, gallery responses, photo galleries,
 * Wordpress articles and team stats maps. The instance is created on the first getGson call and
 * reused afterwards, so every caller parses these types through the same adapters.
 */
package com.lanmefen.grizzlies.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanmefen.grizzlies.model.fedex.gallery.FedexGalleryResponse;
import com.lanmefen.grizzlies.model.fedex.gallery.PhotoGallery;
import com.lanmefen.grizzlies.model.game.GameShotsStats;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.SOCIAL_TYPE;
import com.lanmefen.grizzlies.model.rss.Chanel;
import com.lanmefen.grizzlies.model.rss.RssItem;
import com.lanmefen.grizzlies.model.youtube.TeamStatsMap;
import com.lanmefen.grizzlies.utils.type_adapters.ChannelTypeAdapter;
import com.lanmefen.grizzlies.utils.type_adapters.FedexGalleryResponseTypeAdapter;
import com.lanmefen.grizzlies.utils.type_adapters.GCMWordpressArticleTypeAdapter;
import com.lanmefen.grizzlies.utils.type_adapters.GameStatsTypeAdapter;
import com.lanmefen.grizzlies.utils.type_adapters.MediaTypeAdpater;
import com.lanmefen.grizzlies.utils.type_adapters.PhotoGalleryTypeAdapter;
import com.lanmefen.grizzlies.utils.type_adapters.RssItemTypeAdapter;
import com.lanmefen.grizzlies.utils.type_adapters.SocialTypeAdapter;
import com.lanmefen.grizzlies.utils.type_adapters.TeamStatsMapTypeAdapter;

public class GsonHelper {
    /**
     * Null until the first getGson call; from then on it holds the built instance.
     */
    private static Gson gson = null;

    /**
     * Builds the instance only when the field is still null and returns the cached one on every
     * later call.
     */
    public static Gson getGson() {
        if (gson == null) {
            final GsonBuilder gsonBuilder = new GsonBuilder();
            // Each registration routes serialization and parsing of that exact type through the
            // given adapter instead of Gson's reflective handling.
            gsonBuilder.registerTypeAdapter(GameShotsStats.class, new GameStatsTypeAdapter());
            gsonBuilder.registerTypeAdapter(MEDIA_TYPE.class, new MediaTypeAdpater());
            gsonBuilder.registerTypeAdapter(SOCIAL_TYPE.class, new SocialTypeAdapter());
            gsonBuilder.registerTypeAdapter(RssItem.class, new RssItemTypeAdapter());
            gsonBuilder.registerTypeAdapter(Chanel.class, new ChannelTypeAdapter());
            gsonBuilder.registerTypeAdapter(FedexGalleryResponse.class, new FedexGalleryResponseTypeAdapter());
            gsonBuilder.registerTypeAdapter(PhotoGallery.class, new PhotoGalleryTypeAdapter());
            gsonBuilder.registerTypeAdapter(GCMWordpressArticleItem.class, new GCMWordpressArticleTypeAdapter());
            gsonBuilder.registerTypeAdapter(TeamStatsMap.class, new TeamStatsMapTypeAdapter());
            // The builder is used once, and its result is stored so the adapters are not
            // registered again.
            gson = gsonBuilder.create();
        }
        return gson;
    }
}
