/*
 * Wraps the list of ads for the sponsor bar; the list is null when "ads" is absent, and the getter
 * returns it uncopied.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EcommerceConfigSponsorBar implements Serializable {

    ArrayList<EcommerceConfigAds> ads;

    public ArrayList<EcommerceConfigAds> getAds() {
        return ads;
    }

    public void setAds(ArrayList<EcommerceConfigAds> ads) {
        this.ads = ads;
    }
}
