/*
 * A serializable offering with a name, an id, a discount given as text, an image, a category, and
 * a second offering of the same type nested inside. Every field is independent: setters store
 * values as given and nothing is checked or derived.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.alnovex.venuewallet.model.EcomPWAImage;
import com.alnovex.venuewallet.model.OfferingCategory;

import java.io.Serializable;

public class MyOrderOffering implements Serializable {
    private String name;
    private String id;
    /**
     * Text rather than a number, so any comparison or arithmetic needs parsing by the caller.
     */
    private String discountAmount;
    private EcomPWAImage image;
    private OfferingCategory category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public EcomPWAImage getImage() {
        return image;
    }

    public void setImage(EcomPWAImage image) {
        this.image = image;
    }

    public OfferingCategory getCategory() {
        return category;
    }

    public void setCategory(OfferingCategory category) {
        this.category = category;
    }
    /**
     * Same type as the enclosing class, so offerings can nest to any depth. It may be null, and
     * Java serialization follows the nesting.
     */
    private MyOrderOffering offeringCard;
    /**
     * The code here gives no meaning to its values; it is 0 until set.
     */
    private int discountType;
    /**
     * Kept apart from the category object, and nothing here keeps the two in step.
     */
    private String categoryName;

    public MyOrderOffering getOfferingCard() {
        return offeringCard;
    }

    public void setOfferingCard(MyOrderOffering offeringCard) {
        this.offeringCard = offeringCard;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
