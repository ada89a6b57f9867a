/*
 * Holds a list of PodcastItem entries in the field item, with plain accessors.
 */
package com.lanmefen.grizzlies.model.rss;

import java.util.List;

public class Chanel {

    private List<PodcastItem> item;

    public void setItem(List<PodcastItem> item) {
        this.item = item;
    }

    public List<PodcastItem> getItem() {
        return item;
    }

}
