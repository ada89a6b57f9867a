/*
 * Carries the details of one value transfer: the source card, the receiving user, start and expiry
 * dates, and either a full-value flag or an amount. Every field except the two primitives is a
 * String, so the dates and the anonymous-user setting travel as text.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomTransferValueRequest implements Serializable {

    private String createAnonymousUser;
    private String expiryDate;
    private String sourceCard;
    private String startDate;
    private String toUser;
    /**
     * Gson always writes both primitives, even when they were never set, so a full-value transfer
     * still sends transferAmount as 0.0 unless it is set.
     */
    private boolean fullValueTransfer;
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

    public boolean isFullValueTransfer() {
        return fullValueTransfer;
    }

    public void setFullValueTransfer(boolean fullValueTransfer) {
        this.fullValueTransfer = fullValueTransfer;
    }

    public double getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(double transferAmount) {
        this.transferAmount = transferAmount;
    }
}
