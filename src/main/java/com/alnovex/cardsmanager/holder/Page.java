/*
 * Holds one page of a card: its id string and the Body of layout items on it, reachable directly
 * or through plain accessors.
 */
package com.alnovex.cardsmanager.holder;

import java.io.Serializable;

/**
 * One side of a card in the page layout XML: its id and the body of items.
 */
public class Page implements Serializable {
    public String id;
    public Body body;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }
}
