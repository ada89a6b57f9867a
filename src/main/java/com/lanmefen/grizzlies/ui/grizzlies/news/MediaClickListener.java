/*
 * Callbacks that list cells use to report taps: videos by id and position, media by id and type,
 * and social and gallery items by object.
 */
package com.lanmefen.grizzlies.ui.grizzlies.news;

import com.lanmefen.grizzlies.model.media.Gallery;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.Social;

public interface MediaClickListener {
    void onVideoClick(String id, int position);
    void onMediaClick(String nid, MEDIA_TYPE type);
    void onSocialItemClick(Social social);
    void onGalleryItemClick(Gallery gallery);
}
