/*
 * Gives the article item list a concrete, non-generic type for deserialization.
 */
package com.lanmefen.grizzlies.model.gcm_wordpress.article;

import java.util.ArrayList;

public class GCMWordpressArticlesResponse {

    public static class List extends ArrayList<GCMWordpressArticleItem>{

    }
}
