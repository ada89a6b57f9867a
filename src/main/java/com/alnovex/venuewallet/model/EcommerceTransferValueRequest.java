/*
 * Request data for moving value from a source card to a user: the target user, a string flag for
 * creating an anonymous user, start and expiry dates as strings, and the amount. With no
 * annotations, a name-based serializer writes the keys exactly as the field names. There is no
 * serialVersionUID, so changing the fields breaks older serialized copies.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceTransferValueRequest implements Serializable {


    private String sourceCard;

    private String toUser;
    /**
     * A String rather than a boolean, so any text that is set is carried as is; nothing limits it
     * to true or false.
     */
    private String createAnonymousUser;
    private String startDate;
    private String expiryDate;

    /**
     * Defaults to 0.0 until set; no range check here stops zero or negative amounts.
     */
    private double transferAmount;

    public String getCreateAnonymousUser() {
        return createAnonymousUser;
    }

    public void setCreateAnonymousUser(String createAnonymousUser) {
        this.createAnonymousUser = createAnonymousUser;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getSourceCard() {
        return sourceCard;
    }

    public void setSourceCard(String sourceCard) {
        this.sourceCard = sourceCard;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public double getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(double transferAmount) {
        this.transferAmount = transferAmount;
    }

}
