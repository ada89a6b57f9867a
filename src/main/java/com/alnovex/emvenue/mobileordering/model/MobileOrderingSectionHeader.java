/*
 * Describes one named section of the ordering list together with its child rows, handed to
 * section-aware code through getChildItems.
 */
package com.alnovex.emvenue.mobileordering.model;

import com.alnovex.emvenue.mobileordering.utils.MobileOrderingSection;

import java.io.Serializable;
import java.util.List;

public class MobileOrderingSectionHeader implements MobileOrderingSection<MobileOrderingChild>,
        Comparable<MobileOrderingSectionHeader>, Serializable {
    public List<MobileOrderingChild> childList;
    public String sectionText;
    public int index;

    public MobileOrderingSectionHeader(List<MobileOrderingChild> child, String name, int index) {
        this.childList = child;
        this.sectionText = name;
        this.index = index;
    }

    @Override
    public List<MobileOrderingChild> getChildItems() {
        return childList;
    }

    public String getSectionText() {
        return sectionText;
    }

    @Override
    public int compareTo(MobileOrderingSectionHeader o) {
        return index > o.index ? -1 : 1;
    }
}
