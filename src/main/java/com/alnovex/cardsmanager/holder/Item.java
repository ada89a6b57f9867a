/*
 * Serializable holder for nine string fields, each with a pass-through getter and setter; Body
 * keeps a list of these. Nothing here validates or parses any value.
 */
package com.alnovex.cardsmanager.holder;

import java.io.Serializable;

public class Item implements Serializable {

    /**
     * properties and advproperties are kept as single raw strings; nothing here splits or decodes
     * them.
     */
    public String id, type, icon, nm, gcdurl, properties, advproperties,
            action_id, url;

    public String getId() {
        return id;
    }

    /**
     * Setters store the value as given, including null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getGcdurl() {
        return gcdurl;
    }

    public void setGcdurl(String gcdurl) {
        this.gcdurl = gcdurl;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getAdvproperties() {
        return advproperties;
    }

    public void setAdvproperties(String advproperties) {
        this.advproperties = advproperties;
    }

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * url and gcdurl are separate fields; setting one leaves the other untouched.
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
