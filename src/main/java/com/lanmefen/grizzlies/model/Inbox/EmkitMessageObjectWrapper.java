/*
 * Pairs a message object with a selected flag so a message list can track which entries are
 * selected. cloneArray and clone build new wrappers around the same message objects, so selection
 * can change on the copy without touching the original wrappers.
 */
package com.lanmefen.grizzlies.model.Inbox;

import com.alnovex.initv2.model.EmkitMessageObject;

import java.util.ArrayList;

public class EmkitMessageObjectWrapper {

    private EmkitMessageObject emkitMessageObject;
    private boolean selected;


    /**
     * Shallow copy: each new wrapper shares the original's message object but holds its own
     * selected flag. A null array throws NullPointerException when the loop starts.
     */
    public static ArrayList<EmkitMessageObjectWrapper> cloneArray(final ArrayList<EmkitMessageObjectWrapper> array) {
        final ArrayList<EmkitMessageObjectWrapper> cloneArray = new ArrayList<>();
        for (EmkitMessageObjectWrapper tempWrapper : array) {
            cloneArray.add(new EmkitMessageObjectWrapper(tempWrapper.emkitMessageObject, tempWrapper.selected));
        }
        return cloneArray;
    }

    public EmkitMessageObjectWrapper(EmkitMessageObject emkitMessageObject, boolean selected) {
        this.emkitMessageObject = emkitMessageObject;
        this.selected = selected;
    }

    public EmkitMessageObjectWrapper() {
        // Starts with an empty message object rather than null, so getEmkitMessageObject returns
        // an instance.
        emkitMessageObject = new EmkitMessageObject();
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public EmkitMessageObject getEmkitMessageObject() {
        return emkitMessageObject;
    }

    public void setEmkitMessageObject(EmkitMessageObject emkitMessageObject) {
        this.emkitMessageObject = emkitMessageObject;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new EmkitMessageObjectWrapper(this.emkitMessageObject, this.selected);
    }
}
