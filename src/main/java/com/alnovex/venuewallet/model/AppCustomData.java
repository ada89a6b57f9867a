/*
 * Collects ordering and checkout state in one object: buyer contact details, cart, point-of-sale
 * and event identifiers, the chosen vendor and location, the payment and delivery options on
 * offer, and a checkout payload. It has no logic. Every member is a field with a plain getter and
 * setter, so each value is whatever the caller last set, with no validation. Being Serializable
 * lets an instance pass whole through Java serialization, which also writes the vendor, payload
 * and list objects it references.
 */
package com.alnovex.venuewallet.model;

import com.alnovex.venuewallet.mobileordering.model.OrderingVendor;
import com.alnovex.venuewallet.model.paciolan.CheckoutPayload;

import java.io.Serializable;
import java.util.ArrayList;

public class AppCustomData implements Serializable {
    private String userExternalId;
    /**
     * cartId and cartID further down are two separate fields with their own accessors. Setting one
     * leaves the other unchanged, so the code that writes a cart id and the code that reads it
     * must use the same pair.
     */
    private String cartId;
    /**
     * Starts false, like quickCheckout and parking, so these flags stay off until a setter turns
     * them on.
     */
    private boolean buyForOthers = false;
    private String firstName;
    private String lastName;
    private String emailAddress;
    private String phoneNumber;
    /**
     * barcode, discount and the id fields are kept as text, so any numeric use has to parse them
     * and handle a failed parse.
     */
    private String barcode;
    private String note;
    private String discount;
    private String externalTierId;
    private String externalTierName;
    /**
     * Both option lists are null until set. The getters hand back the stored ArrayList itself, so
     * changes made through a returned list show up in this object.
     */
    private ArrayList<AvailablePaymentMethods> availablePaymentMethods;
    private ArrayList<AvailableDeliveryMethods> availableDeliveryMethods;
    private String provider;
    private String externalVendorId;
    /**
     * Set to null explicitly, like locationId and selectedSectionDetail, so readers must handle
     * null until a caller assigns a value.
     */
    private OrderingVendor orderingVendor = null;
    private boolean quickCheckout = false;
    private String locationId = null;

    private String svProductID;
    private String posID;
    /**
     * This cartID is not kept in step with cartId above, because the two fields are set
     * independently.
     */
    private String cartID;
    private String eventID;
    private String selectedSectionDetail = null;

    private CheckoutPayload checkoutPayload;
    /**
     * The capitalised field name means a reflection-based JSON mapper would use the key
     * LastModified. The accessors still read getLastModified and setLastModified.
     */
    private String LastModified;
    private boolean parking = false;

    public boolean isParking() {
        return parking;
    }

    public void setParking(boolean parking) {
        this.parking = parking;
    }

    public String getExternalVendorId() {
        return externalVendorId;
    }

    public void setExternalVendorId(String externalVendorId) {
        this.externalVendorId = externalVendorId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public boolean isQuickCheckout() {
        return quickCheckout;
    }

    public void setQuickCheckout(boolean quickCheckout) {
        this.quickCheckout = quickCheckout;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSelectedSectionDetail() {
        return selectedSectionDetail;
    }

    public void setSelectedSectionDetail(String selectedSectionDetail) {
        this.selectedSectionDetail = selectedSectionDetail;
    }

    public boolean isBuyForOthers() {
        return buyForOthers;
    }

    public void setBuyForOthers(boolean buyForOthers) {
        this.buyForOthers = buyForOthers;
    }

    public String getSvProductID() {
        return svProductID;
    }

    public void setSvProductID(String svProductID) {
        this.svProductID = svProductID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPosID() {
        return posID;
    }

    public void setPosID(String posID) {
        this.posID = posID;
    }

    public String getCartID() {
        return cartID;
    }

    public void setCartID(String cartID) {
        this.cartID = cartID;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public CheckoutPayload getCheckoutPayload() {
        return checkoutPayload;
    }

    public void setCheckoutPayload(CheckoutPayload checkoutPayload) {
        this.checkoutPayload = checkoutPayload;
    }

    public String getUserExternalId() {
        return userExternalId;
    }

    public void setUserExternalId(String userExternalId) {
        this.userExternalId = userExternalId;
    }

    public String getCartId() {
        return cartId;
    }

    /**
     * Writes only cartId. cartID keeps its own value, set through setCartID.
     */
    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getLastModified() {
        return LastModified;
    }

    public void setLastModified(String lastModified) {
        // Assigns without `this.` because the parameter's lower-case name differs from the
        // capitalised field, so there is no shadowing.
        LastModified = lastModified;
    }

    public ArrayList<AvailablePaymentMethods> getAvailablePaymentMethods() {
        return availablePaymentMethods;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list also
     * change this object.
     */
    public void setAvailablePaymentMethods(ArrayList<AvailablePaymentMethods> availablePaymentMethods) {
        this.availablePaymentMethods = availablePaymentMethods;
    }

    public ArrayList<AvailableDeliveryMethods> getAvailableDeliveryMethods() {
        return availableDeliveryMethods;
    }

    public void setAvailableDeliveryMethods(ArrayList<AvailableDeliveryMethods> availableDeliveryMethods) {
        this.availableDeliveryMethods = availableDeliveryMethods;
    }

    public String getExternalTierId() {
        return externalTierId;
    }

    public void setExternalTierId(String externalTierId) {
        this.externalTierId = externalTierId;
    }

    public String getExternalTierName() {
        return externalTierName;
    }

    public void setExternalTierName(String externalTierName) {
        this.externalTierName = externalTierName;
    }

    public OrderingVendor getOrderingVendor() {
        return orderingVendor;
    }

    public void setOrderingVendor(OrderingVendor orderingVendor) {
        this.orderingVendor = orderingVendor;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }
}
