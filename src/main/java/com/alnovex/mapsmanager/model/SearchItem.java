/*
 * Common row type for the search list: isSection separates headers from entries.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

public interface SearchItem extends Serializable{
    public boolean isSection();
    public String getTitle();
}
