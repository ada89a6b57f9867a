/*
 * Carries one displayable string of a card together with a colour string and two id strings for
 * what a tap starts. All four are plain strings, so this class neither parses nor checks the
 * colour or the ids, and any of them may be null.
 */
package com.alnovex.cardsmanager.holder;

import java.io.Serializable;

/**
 * A text or value field of a card, with its colour and the action it starts.
 */
public class TextHolder implements Serializable {
    public String value;
    public String color;
    public String action_id;
    public String activity_id;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
}
