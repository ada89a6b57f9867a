/*
 * Supplies the title, deeplink and image URL that BranchShareHelper shares.
 */
package com.lanmefen.grizzlies.helpers.share;

public interface MediaSharable {

    String prepareShareTitle();

    String getDeeplink();

    String getThumbnailUrl();

}
