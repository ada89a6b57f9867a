/*
 * Holds five yes/no flags read from JSON, each saying whether one condition for an e-commerce
 * benefit holds for the user. Gson maps each snake_case key to its field through @SerializedName.
 * Each getter and setter reads or writes only its own field, so the flags never affect one
 * another.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be written with Java serialization, which raises no
 * problem here because every field is a primitive boolean.
 */
public class EcomBenefitUserConditions implements Serializable {
    /**
     * A key missing from the JSON leaves its flag false, because Gson builds the object through
     * the implicit no-arg constructor and boolean fields start as false.
     */
    @SerializedName("user_access_condition_fulfilled")
    @Expose
    private boolean userAccessConditionFulfilled;
    @SerializedName("tag_condition_fulfilled")
    @Expose
    private boolean tagConditionFulFilled;
    @SerializedName("badge_condition_fulfilled")
    @Expose
    private boolean badgeConditionFulFilled;
    @SerializedName("shared_in_fulfilled")
    @Expose
    private boolean sharedInFulFilled;
    @SerializedName("not_transferred_out_fulfilled")
    @Expose
    private boolean notTransferredOutFulFilled;

    public boolean isUserAccessConditionFulfilled() {
        return userAccessConditionFulfilled;
    }

    public void setUserAccessConditionFulfilled(boolean userAccessConditionFulfilled) {
        this.userAccessConditionFulfilled = userAccessConditionFulfilled;
    }

    public boolean isTagConditionFulFilled() {
        return tagConditionFulFilled;
    }

    public void setTagConditionFulFilled(boolean tagConditionFulFilled) {
        this.tagConditionFulFilled = tagConditionFulFilled;
    }

    public boolean isBadgeConditionFulFilled() {
        return badgeConditionFulFilled;
    }

    public void setBadgeConditionFulFilled(boolean badgeConditionFulFilled) {
        this.badgeConditionFulFilled = badgeConditionFulFilled;
    }

    public boolean isSharedInFulFilled() {
        return sharedInFulFilled;
    }

    public void setSharedInFulFilled(boolean sharedInFulFilled) {
        this.sharedInFulFilled = sharedInFulFilled;
    }

    public boolean isNotTransferredOutFulFilled() {
        return notTransferredOutFulFilled;
    }

    public void setNotTransferredOutFulFilled(boolean notTransferredOutFulFilled) {
        this.notTransferredOutFulFilled = notTransferredOutFulFilled;
    }
}
