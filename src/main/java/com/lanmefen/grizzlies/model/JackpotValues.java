/*
 * Serializable holder for one jackpot entry, a value string and an image URL, both read-only, with
 * List as a concrete list type.
 */
package com.lanmefen.grizzlies.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JackpotValues implements Serializable{

    private String value;
    private String imageUrl;

    public JackpotValues(){
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getValue() {
        return value;
    }

    public static class List extends ArrayList<JackpotValues> {
    }
}
