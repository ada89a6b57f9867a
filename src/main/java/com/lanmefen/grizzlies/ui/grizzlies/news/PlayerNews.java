/*
 * Read-only news entry exposing headline, photo and published strings.
 */
package com.lanmefen.grizzlies.ui.grizzlies.news;

public interface PlayerNews {
    String getHeadline();
    String getPhoto();
    String getPublished();
}
