/*
 * Holds a list of Social items and a count, with getters only and no setters; count is a separate
 * value and is not taken from the list's size.
 */
package com.lanmefen.grizzlies.model;

import com.lanmefen.grizzlies.model.media.Social;

import java.util.ArrayList;

public class Walls {
    private ArrayList<Social> data;
    private int count;

    public ArrayList<Social> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
