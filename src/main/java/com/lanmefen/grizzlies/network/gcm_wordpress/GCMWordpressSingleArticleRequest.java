/*
 * Requests one news article by its numeric id, formatting the id into the single-article endpoint
 * and parsing the body as one article item.
 */
package com.lanmefen.grizzlies.network.gcm_wordpress;

import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import java.util.Locale;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * One article of the second team's news site by its id.
 */
public class GCMWordpressSingleArticleRequest extends BaseNetworkRequest {

    private final int articleId;

    public GCMWordpressSingleArticleRequest(int articleId) {
        this.articleId = articleId;
    }

    @Override
    public String getURL() {
        // A fixed locale keeps the formatted id independent of the device's locale.
        return String.format(Locale.US, EndPoints.WORDPRESS_GCM_SINGLE_ARTICLE_REQUEST, articleId);
    }

    @Override
    public Class getDataClass() {
        return GCMWordpressArticleItem.class;
    }
}
