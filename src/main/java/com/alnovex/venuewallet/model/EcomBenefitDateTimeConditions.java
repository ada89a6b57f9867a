/*
 * Carries five flags for a benefit's date, time, event, shared-in and not-transferred-out
 * conditions. Gson reads them from the snake_case keys in the annotations, and BenefitCardData
 * holds an instance of this class as dateTimeConditions.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcomBenefitDateTimeConditions implements Serializable{
    /**
     * Each flag is a primitive boolean, so a key missing from the JSON leaves it false, which
     * cannot be told apart from an explicit false. This date flag is independent of the same-named
     * field on BenefitCardData.
     */
    @Expose
    @SerializedName("date_condition_fulfilled")
    private boolean dateConditionFulFilled;
    @Expose
    @SerializedName("time_condition_fulfilled")
    private boolean timeConditionFulFilled;
    @Expose
    @SerializedName("event_condition_fulfilled")
    private boolean eventConditionFulFilled;
    @Expose
    @SerializedName("shared_in_fulfilled")
    private boolean sharedInFulFilled;
    /**
     * The JSON key is not_transferred_out_fulfilled. As with the other flags, true comes only from
     * the JSON or from the setter.
     */
    @Expose
    @SerializedName("not_transferred_out_fulfilled")
    private boolean notTransferredOutFulFilled;

    public boolean isDateConditionFulFilled() {
        return dateConditionFulFilled;
    }

    public void setDateConditionFulFilled(boolean dateConditionFulFilled) {
        this.dateConditionFulFilled = dateConditionFulFilled;
    }

    public boolean isTimeConditionFulFilled() {
        return timeConditionFulFilled;
    }

    public void setTimeConditionFulFilled(boolean timeConditionFulFilled) {
        this.timeConditionFulFilled = timeConditionFulFilled;
    }

    public boolean isEventConditionFulFilled() {
        return eventConditionFulFilled;
    }

    public void setEventConditionFulFilled(boolean eventConditionFulFilled) {
        this.eventConditionFulFilled = eventConditionFulFilled;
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
