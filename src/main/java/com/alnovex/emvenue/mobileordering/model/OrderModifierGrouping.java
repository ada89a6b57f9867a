/*
 * Describes one group of options that can be applied to an ordered item: its name and id, the
 * lower and upper bounds on how many options to choose, and the list of options it contains.
 * Values are only stored and returned, and the bounds are not checked here against each other or
 * against the list size.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderModifierGrouping implements Serializable
{
    private String modifierGroupingName;
    private String modifierGroupingId;
    private int chooseAtLeastModifiers;
    private int chooseAtMostModifiers;
    private ArrayList<OrderModifiers> modifiers;

    public String getModifierGroupingName() {
        return modifierGroupingName;
    }

    public void setModifierGroupingName(String modifierGroupingName) {
        this.modifierGroupingName = modifierGroupingName;
    }

    public String getModifierGroupingId() {
        return modifierGroupingId;
    }

    public void setModifierGroupingId(String modifierGroupingId) {
        this.modifierGroupingId = modifierGroupingId;
    }

    public int getChooseAtLeastModifiers() {
        return chooseAtLeastModifiers;
    }

    public void setChooseAtLeastModifiers(int chooseAtLeastModifiers) {
        this.chooseAtLeastModifiers = chooseAtLeastModifiers;
    }

    public int getChooseAtMostModifiers() {
        return chooseAtMostModifiers;
    }

    public void setChooseAtMostModifiers(int chooseAtMostModifiers) {
        this.chooseAtMostModifiers = chooseAtMostModifiers;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object. It is
     * null until set.
     */
    public ArrayList<OrderModifiers> getModifiers() {
        return modifiers;
    }

    public void setModifiers(ArrayList<OrderModifiers> modifiers) {
        this.modifiers = modifiers;
    }
}
