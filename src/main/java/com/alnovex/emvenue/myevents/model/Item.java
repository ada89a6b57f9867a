/*
 * Interface that list entries implement to report whether they are a section.
 */
package com.alnovex.emvenue.myevents.model;

public interface Item{
    public boolean isSection();
}
