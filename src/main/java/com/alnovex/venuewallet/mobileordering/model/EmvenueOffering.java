/*
 * Serializable Gson-mapped description of one offering: the card it belongs to, how its discount
 * is expressed as a type code with flat and percent amounts, its usage-limit type and whether it
 * applies automatically. It holds no logic, and each field has a plain getter and setter.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmvenueOffering implements Serializable {

    /**
     * Java serialization of this object also serializes the offering card, so OrderOfferingCard
     * must be serializable whenever this field is non-null.
     */
    @SerializedName("offering_card")
    @Expose
    private OrderOfferingCard offeringCard;
    private int id;
    private String name;
    @SerializedName("discount_type")
    @Expose
    private int discountType;
    /**
     * Both discount amounts are kept as strings as received; nothing here parses them or checks
     * which one the discount type selects.
     */
    @SerializedName("flat_discount_amount")
    @Expose
    private String flatDiscountAmount;
    @SerializedName("percent_discount_amount")
    @Expose
    private String percentDiscountAmount;
    @SerializedName("usage_limit_type")
    @Expose
    private int usageLimitType;
    /**
     * A missing key leaves this false and the int codes above 0, because Gson keeps Java defaults
     * for absent fields.
     */
    @SerializedName("automatically_applied")
    @Expose
    private boolean automaticallyApplied;

    public OrderOfferingCard getOfferingCard() {
        return offeringCard;
    }

    public void setOfferingCard(OrderOfferingCard offeringCard) {
        this.offeringCard = offeringCard;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getFlatDiscountAmount() {
        return flatDiscountAmount;
    }

    public void setFlatDiscountAmount(String flatDiscountAmount) {
        this.flatDiscountAmount = flatDiscountAmount;
    }

    public String getPercentDiscountAmount() {
        return percentDiscountAmount;
    }

    public void setPercentDiscountAmount(String percentDiscountAmount) {
        this.percentDiscountAmount = percentDiscountAmount;
    }

    public int getUsageLimitType() {
        return usageLimitType;
    }

    public void setUsageLimitType(int usageLimitType) {
        this.usageLimitType = usageLimitType;
    }

    public boolean isAutomaticallyApplied() {
        return automaticallyApplied;
    }

    public void setAutomaticallyApplied(boolean automaticallyApplied) {
        this.automaticallyApplied = automaticallyApplied;
    }
}
