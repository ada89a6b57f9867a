/*
 * Groups cart child rows under a vendor name, with an index that decides the order of headers when
 * sorted.
 */
package com.alnovex.emvenue.mobileordering.model;

import com.alnovex.emvenue.mobileordering.utils.OrderSection;

import java.io.Serializable;
import java.util.List;

public class OrderCartSectionHeader implements OrderSection<OrderCartSectionChild>,
        Comparable<OrderCartSectionHeader>, Serializable {

    public List<OrderCartSectionChild> childList;
    public String vendorNameSectionText;
    public int index;

    public OrderCartSectionHeader(List<OrderCartSectionChild> child, String name, int index) {
        this.childList = child;
        this.vendorNameSectionText = name;
        this.index = index;
    }

    @Override
    public List<OrderCartSectionChild> getChildItems() {
        return null;
    }

    @Override
    public int compareTo(OrderCartSectionHeader o) {
        return index > o.index ? -1 : 1;
    }
}
