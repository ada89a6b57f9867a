/*
 * Plain holder for a list of article details, with a no-argument constructor and a setter; the
 * list stays null until set.
 */
package com.lanmefen.grizzlies.model;

import com.lanmefen.grizzlies.model.media.grizzlies_article.ArticleDetail;

import java.util.List;

public class NBAMediaDetailsResponse {
    private List<ArticleDetail> content;

    public NBAMediaDetailsResponse() {
    }

    public List<ArticleDetail> getContent() {
        return content;
    }

    public void setContent(List<ArticleDetail> content) {
        this.content = content;
    }
}
