/*
 * Gson-mapped response holding the "News Articles" list of wrapper entries, which getArticleList
 * flattens into plain articles.
 */
package com.lanmefen.grizzlies.model.fedex.news;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class FedExNewsArticleResponse {

    @SerializedName("News Articles")
    private ArrayList<FedExNews> news;

    /**
     * Builds a new list on each call. A null or empty source gives an empty list, and entries with
     * no article are skipped.
     */
    public ArrayList<FedExArticle> getArticleList() {
        ArrayList<FedExArticle> articles = new ArrayList<>();
        if (news != null && news.size() > 0) {
            for (FedExNews fedExNews : news) {
                if (fedExNews.getArticle() != null) {
                    articles.add(fedExNews.getArticle());
                }
            }
        }
        return articles;
    }

}
