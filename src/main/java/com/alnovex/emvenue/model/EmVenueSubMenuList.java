/*
 * Serializable sub-entry of a menu with the same key, value, icon, web URL, deep link, menu id and
 * sign-up flag as EmVenueMenuList, plus a selectedIcon2X string. It has no nested list, so the
 * menu tree built from these two types stops at two levels. The accessors store and return values
 * as given, with no checks.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmVenueSubMenuList implements Serializable {

    private String key;
    private String icon;
    private String deepLink;
    private String selectedIcon2X;
    private String menuId;
    private String value;
    private String webUrl;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean signUpRequired;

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

    public String getSelectedIcon2X() {
        return selectedIcon2X;
    }

    public void setSelectedIcon2X(String selectedIcon2X) {
        this.selectedIcon2X = selectedIcon2X;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean isSignUpRequired() {
        return signUpRequired;
    }

    public void setSignUpRequired(boolean signUpRequired) {
        this.signUpRequired = signUpRequired;
    }
}
