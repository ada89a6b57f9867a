package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmVenueSubMenuList implements Serializable {

    private String key;
    private String icon;
    private String deepLink;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
