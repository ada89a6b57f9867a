/*
 * Holds the charge amounts of a purchase, each kept as a string with a bare getter and setter and
 * no parsing. Unlike the offer and price level holders, it does not implement Serializable.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public class EmvenueTpPurchaseDetails {


    public String getItemCharge() {
        return itemCharge;
    }

    public void setItemCharge(String itemCharge) {
        this.itemCharge = itemCharge;
    }

    public String getOrderCharge() {
        return orderCharge;
    }

    public void setOrderCharge(String orderCharge) {
        this.orderCharge = orderCharge;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getFacilityCharge() {
        return facilityCharge;
    }

    public void setFacilityCharge(String facilityCharge) {
        this.facilityCharge = facilityCharge;
    }

    /**
     * Stored as given rather than summed from the four charges, so it may not match them.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String itemCharge;

    private String orderCharge;

    private String deliveryCharge;

    private String facilityCharge;

    private String total;
}
