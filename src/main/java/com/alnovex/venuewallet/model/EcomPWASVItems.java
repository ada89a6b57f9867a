/*
 * Describes one held item: an id and external id, a name, a short description, a type, a balance,
 * an image, a start and expiry date, and the availableForSvProductPurchase flag. The dates and the
 * balance are Strings as received, so comparing dates or doing arithmetic on the balance needs
 * parsing first.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomPWASVItems implements Serializable {
    private String id;
    /**
     * startDate and expiryDate are raw Strings. Nothing here checks their format or that the start
     * comes before the expiry.
     */
    private String startDate;
    private String expiryDate;
    private String externalId;
    private String balance;
    private String type;
    private String name;
    private String shortDescription;
    private EcomPWAImage image;
    /**
     * This is a primitive boolean, so it is false when never set, which looks the same as an
     * explicit false.
     */
    private boolean availableForSvProductPurchase;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public EcomPWAImage getImage() {
        return image;
    }

    public void setImage(EcomPWAImage image) {
        this.image = image;
    }

    public boolean isAvailableForSvProductPurchase() {
        return availableForSvProductPurchase;
    }

    public void setAvailableForSvProductPurchase(boolean availableForSvProductPurchase) {
        this.availableForSvProductPurchase = availableForSvProductPurchase;
    }
}
