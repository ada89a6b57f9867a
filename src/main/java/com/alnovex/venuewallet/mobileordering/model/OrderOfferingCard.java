/*
 * Pairs an offering's category with its image as a Serializable bean; nothing links the two fields
 * or checks that they are set.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderOfferingCard implements Serializable{
    private OrderOfferingCategory category;
    private OrderOfferingImage image;

    public OrderOfferingCategory getCategory() {
        return category;
    }

    public void setCategory(OrderOfferingCategory category) {
        this.category = category;
    }

    public OrderOfferingImage getImage() {
        return image;
    }

    public void setImage(OrderOfferingImage image) {
        this.image = image;
    }
}
