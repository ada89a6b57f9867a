/*
 * Requests one page of the second team's news articles by appending the page number as a query
 * parameter to a fixed endpoint, and parses the result as a list of articles.
 */
package com.lanmefen.grizzlies.network.gcm_wordpress;

import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticlesResponse;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * One page of the second team's news articles.
 */
public class GCMWordpressArticleListRequest extends BaseNetworkRequest {

    private final int page;

    public GCMWordpressArticleListRequest(int page) {
        this.page = page;
    }

    @Override
    public String getURL() {
        // The endpoint must already carry a query string, since the page is added after an
        // ampersand; page 2, for example, appends &page=2.
        return EndPoints.WORDPRESS_GCM_ARTICLE_LIST_REQUEST + "&page=" + page;
    }

    @Override
    public Class getDataClass() {
        return GCMWordpressArticlesResponse.List.class;
    }
}
