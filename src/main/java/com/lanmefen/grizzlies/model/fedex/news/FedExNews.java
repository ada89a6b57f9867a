/*
 * Gson-mapped holder for the article nested under one news entry's "Article" key.
 */
package com.lanmefen.grizzlies.model.fedex.news;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FedExNews {

    @SerializedName("Article")
    private FedExArticle article;

    public FedExArticle getArticle() {
        return article;
    }
}
