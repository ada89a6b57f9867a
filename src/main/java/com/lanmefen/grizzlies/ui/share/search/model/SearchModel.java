package com.lanmefen.grizzlies.ui.share.search.model;

/**
 * A card in search or share results; getType decides how the card is handled.
 */
public interface SearchModel {

    /**
     * Type to check whether the model is search or news story or POI or Team.
     */
    public SEARCH_TYPE getType();

    /**
     * Title of the model.
     */
    public String getTitle();

    /**
     * Image works as image url or services.
     */
    public String getImage();

    /**
     * Flag to show whether the card should have border or not.
     */
    public boolean showBorder();
}
