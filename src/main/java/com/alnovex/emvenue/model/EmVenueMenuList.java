/*
 * Serializable menu entry with an id, key, value, icon, web URL, deep link and sign-up flag,
 * holding its sub-entries as EmVenueSubMenuList items. Every field is set and read through plain
 * accessors with no checks, so any of them may be null except the boolean, which is false until
 * set.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

import java.io.Serializable;

public class EmVenueMenuList implements Serializable {

    /**
     * Held by reference: the getter returns the very list the setter stored, so changes a caller
     * makes to it show up in this entry.
     */
    private ArrayList<EmVenueSubMenuList> subMenuList;
    private String menuId;
    private String key;
    private String value;
    private String icon;
    private String webUrl;
    private String deepLink;
    /**
     * A primitive, so it reads false when never set rather than null.
     */
    private boolean signUpRequired;

    public ArrayList<EmVenueSubMenuList> getSubMenuList() {
        return subMenuList;
    }

    public void setSubMenuList(ArrayList<EmVenueSubMenuList> subMenuList) {
        this.subMenuList = subMenuList;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public boolean isSignUpRequired() {
        return signUpRequired;
    }

    public void setSignUpRequired(boolean signUpRequired) {
        this.signUpRequired = signUpRequired;
    }
}
