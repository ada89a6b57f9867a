/*
 * Describes one benefit card as Gson reads it from JSON. It holds the card's identity and name,
 * discount settings, usage and sharing limits, validity window, a flag for each eligibility
 * condition, linked events, coupons, share records and an offering card. Every field has @Expose
 * and @SerializedName, so its JSON key is the snake_case name in the annotation, and it still maps
 * when Gson is built to skip unexposed fields. The only behaviour is expDateComparator, which
 * orders cards by their expiry text.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class BenefitCardData implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Numeric code that this class only stores and never interprets. If the key is missing, it
     * stays 0.
     */
    @Expose
    @SerializedName("discount_type")
    private int discountType;
    /**
     * balance is a String, unlike flatDiscountAmount, so arithmetic needs a parse that can fail on
     * non-numeric text.
     */
    @Expose
    @SerializedName("balance")
    private String balance;
    /**
     * The percentage value is text, while the flat amount below is a primitive double that
     * defaults to 0.0 when its key is absent.
     */
    @Expose
    @SerializedName("percent_discount_amount")
    private String percentDiscountAmount;
    //amount to be discounted
    @Expose
    @SerializedName("flat_discount_amount")
    private double flatDiscountAmount;
    /**
     * When the key is absent, the usage limit fields stay at 0, the int default, which looks the
     * same as an explicit zero.
     */
    @Expose
    @SerializedName("usage_limit_type")
    private int usageLimitType;
    //Maximum number of times coupon can be used
    @Expose
    @SerializedName("usage_limit_max")
    private int usageLimitMax;
    /**
     * Boxed integers, so a JSON null inside the array becomes a null element that must be checked
     * before unboxing.
     */
    @Expose
    @SerializedName("cc_operator")
    private ArrayList<Integer> ccOperator;
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("exp_date")
    private String expDate;
    /**
     * Primitive booleans default to false when the key is missing from the JSON, so a missing
     * condition reads the same as an unmet one.
     */
    @Expose
    @SerializedName("date_condition_fulfilled")
    private boolean dateConditionFulFilled;
    @Expose
    @SerializedName("tag_condition_fulfilled")
    private boolean tagConditionFulFilled;
    @Expose
    @SerializedName("badge_condition_fulfilled")
    private boolean badgeConditionFulFilled;
    @Expose
    @SerializedName("venue_condition_fulfilled")
    private boolean venueConditionFulFilled;
    /**
     * The accessors for this flag and the next spell it "Fulfilled", while the ones above use
     * "FulFilled". Callers must use the exact method names.
     */
    @Expose
    @SerializedName("point_of_sale_condition_fulfilled")
    private boolean pointOfSaleConditionFulfilled;
    @Expose
    @SerializedName("credit_card_operator_condition_fulfilled")
    private boolean creditCardOperatorConditionFulfilled;
    @Expose
    @SerializedName("start_time")
    private String startTime;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    @Expose
    @SerializedName("events")
    private ArrayList<EcommerceOfferingEvents> events;
    @Expose
    @SerializedName("non_event_dates_only")
    private boolean nonEventDatesOnly;
    /**
     * Null when the key is absent. getDiscountCodes returns this same array, so writes to its
     * elements change the card.
     */
    @Expose
    @SerializedName("discount_codes")
    private String[] discountCodes;
    /**
     * This nested object has its own date flag, separate from dateConditionFulFilled above. The
     * two are read from different JSON levels and are never reconciled here.
     */
    @Expose
    @SerializedName("datetime_conditions")
    private EcomBenefitDateTimeConditions dateTimeConditions;
    @Expose
    @SerializedName("user_conditions")
    private EcomBenefitUserConditions userConditions;
    /**
     * The field is named isShareable and mapped from is_shareable. Its accessors are isShareable()
     * and setShareable(), so bean-style tools see a property called shareable.
     */
    @Expose
    @SerializedName("is_shareable")
    private boolean isShareable;
    /**
     * Defaults to 0 when absent, the same as an explicit limit of zero.
     */
    @Expose
    @SerializedName("sharing_limit")
    private int sharingLimit;
    @Expose
    @SerializedName("coupons")
    private ArrayList<BenefitCoupon> coupons;
    /**
     * sharesIn and sharesOut hold the same element type, EcommerceSharesIn, and are told apart
     * only by their JSON key.
     */
    @Expose
    @SerializedName("shares_in")
    private ArrayList<EcommerceSharesIn> sharesIn;
    @Expose
    @SerializedName("shares_out")
    private ArrayList<EcommerceSharesIn> sharesOut;
    @Expose
    @SerializedName("offering_card")
    private OfferingCardData offeringCard;

    public String[] getDiscountCodes() {
        return discountCodes;
    }

    public void setDiscountCodes(String[] discountCodes) {
        this.discountCodes = discountCodes;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public ArrayList<BenefitCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<BenefitCoupon> coupons) {
        this.coupons = coupons;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public ArrayList<EcommerceOfferingEvents> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<EcommerceOfferingEvents> events) {
        this.events = events;
    }

    public boolean isNonEventDatesOnly() {
        return nonEventDatesOnly;
    }

    public void setNonEventDatesOnly(boolean nonEventDatesOnly) {
        this.nonEventDatesOnly = nonEventDatesOnly;
    }

    public boolean isShareable() {
        return isShareable;
    }

    /**
     * Writes the isShareable field. The setter drops the "is" prefix from the name.
     */
    public void setShareable(boolean shareable) {
        isShareable = shareable;
    }

    public int getSharingLimit() {
        return sharingLimit;
    }

    public void setSharingLimit(int sharingLimit) {
        this.sharingLimit = sharingLimit;
    }

    public EcomBenefitDateTimeConditions getDateTimeConditions() {
        return dateTimeConditions;
    }

    public void setDateTimeConditions(EcomBenefitDateTimeConditions dateTimeConditions) {
        this.dateTimeConditions = dateTimeConditions;
    }

    public EcomBenefitUserConditions getUserConditions() {
        return userConditions;
    }

    public void setUserConditions(EcomBenefitUserConditions userConditions) {
        this.userConditions = userConditions;
    }

    public ArrayList<EcommerceSharesIn> getSharesIn() {
        return sharesIn;
    }

    public void setSharesIn(ArrayList<EcommerceSharesIn> sharesIn) {
        this.sharesIn = sharesIn;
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

    public double getFlatDiscountAmount() {
        return flatDiscountAmount;
    }

    public void setFlatDiscountAmount(double flatDiscountAmount) {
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

    public int getUsageLimitMax() {
        return usageLimitMax;
    }

    public void setUsageLimitMax(int usageLimitMax) {
        this.usageLimitMax = usageLimitMax;
    }

    public ArrayList<Integer> getCcOperator() {
        return ccOperator;
    }

    public void setCcOperator(ArrayList<Integer> ccOperator) {
        this.ccOperator = ccOperator;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public boolean isDateConditionFulFilled() {
        return dateConditionFulFilled;
    }

    public void setDateConditionFulFilled(boolean dateConditionFulFilled) {
        this.dateConditionFulFilled = dateConditionFulFilled;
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

    public boolean isVenueConditionFulFilled() {
        return venueConditionFulFilled;
    }

    public void setVenueConditionFulFilled(boolean venueConditionFulFilled) {
        this.venueConditionFulFilled = venueConditionFulFilled;
    }

    public boolean isPointOfSaleConditionFulfilled() {
        return pointOfSaleConditionFulfilled;
    }

    public void setPointOfSaleConditionFulfilled(boolean pointOfSaleConditionFulfilled) {
        this.pointOfSaleConditionFulfilled = pointOfSaleConditionFulfilled;
    }

    public boolean isCreditCardOperatorConditionFulfilled() {
        return creditCardOperatorConditionFulfilled;
    }

    public void setCreditCardOperatorConditionFulfilled(boolean creditCardOperatorConditionFulfilled) {
        this.creditCardOperatorConditionFulfilled = creditCardOperatorConditionFulfilled;
    }

    public OfferingCardData getOfferingCard() {
        return offeringCard;
    }

    public void setOfferingCard(OfferingCardData offeringCard) {
        this.offeringCard = offeringCard;
    }

    public ArrayList<EcommerceSharesIn> getSharesOut() {
        return sharesOut;
    }

    public void setSharesOut(ArrayList<EcommerceSharesIn> sharesOut) {
        this.sharesOut = sharesOut;
    }

    /**
     * Orders cards by expDate as upper-cased text using String.compareTo, which compares character
     * by character. For example, "abc" and "ABD" become "ABC" and "ABD", giving a negative result,
     * so the first card sorts first. The order is textual, not parsed, so it follows calendar
     * order only when every expDate uses the same fixed-width format with the most significant
     * part first. A null expDate on either card makes compare throw NullPointerException.
     */
    public static Comparator<BenefitCardData> expDateComparator =  new Comparator<BenefitCardData>() {
        @Override
        public int compare(BenefitCardData first, BenefitCardData second) {
            // toUpperCase() with no argument uses the default locale, so the case mapping, and
            // therefore the order, can change with the device locale.
            String string1 = first.getExpDate().toUpperCase();
            String string2 = second.getExpDate().toUpperCase();
            return string1.compareTo(string2);
        }
    };

}
