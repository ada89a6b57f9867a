/*
 * Implementations report a title and whether they are a section, and are Serializable.
 */
package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

public interface EmkitMapSearchItem extends Serializable {
    public String getTitle();
    public boolean isSection();
}
