/*
 * Common view of a point-list item: whether it is a section, and its title; it is Serializable by
 * extension.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

public interface MapPoiItem extends Serializable {
    boolean isSection();

    String getTitle();
}
