/*
 * Pairs an int image resource id with a title. The constructor copies both into public fields.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public class EmvenueTpDataModel {

    public int icon;
    public String name;


    public EmvenueTpDataModel(int imageResId, String imageTitle) {
        icon = imageResId;
        name = imageTitle;
    }
}
