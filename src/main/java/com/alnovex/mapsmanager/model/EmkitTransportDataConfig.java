/*
 * Describes a transport option with name, type and url strings. Type is free text rather than an
 * enum, so callers compare it themselves, and url is kept unchecked and may be null.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * One transport service offered for the destination.
 */
public class EmkitTransportDataConfig implements Serializable {

    private String name;
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
