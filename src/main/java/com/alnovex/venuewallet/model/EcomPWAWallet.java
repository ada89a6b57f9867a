/*
 * Gathers the whole wallet reply: credit cards, svCards, two offering lists for added values and
 * benefits, the ids of shareable offerings, and transfer settings. Each container is a thin
 * wrapper around a list. Reaching one discount therefore takes a chain such as
 * getBenefits().getItems().get(i).getDiscounts(), and any step may be null.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomPWAWallet implements Serializable {
    private String defaultCardIdForTransfer;
    /**
     * Left at 0 when the JSON omits it.
     */
    private int transferType;
    /**
     * getShareableOfferings returns this array itself rather than a copy, so changing its elements
     * changes the wallet's data.
     */
    private int[] shareableOfferings;
    private EcomPWACreditCards creditCards;
    private EcomPWASVCards svCards;
    private EcomPWAOfferings addedValues;
    private EcomPWAOfferings benefits;

    public String getDefaultCardIdForTransfer() {
        return defaultCardIdForTransfer;
    }

    public void setDefaultCardIdForTransfer(String defaultCardIdForTransfer) {
        this.defaultCardIdForTransfer = defaultCardIdForTransfer;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public int[] getShareableOfferings() {
        return shareableOfferings;
    }

    public void setShareableOfferings(int[] shareableOfferings) {
        this.shareableOfferings = shareableOfferings;
    }

    public EcomPWACreditCards getCreditCards() {
        return creditCards;
    }

    public void setCreditCards(EcomPWACreditCards creditCards) {
        this.creditCards = creditCards;
    }

    public EcomPWASVCards getSvCards() {
        return svCards;
    }

    public void setSvCards(EcomPWASVCards svCards) {
        this.svCards = svCards;
    }

    public EcomPWAOfferings getAddedValues() {
        return addedValues;
    }

    public void setAddedValues(EcomPWAOfferings addedValues) {
        this.addedValues = addedValues;
    }

    public EcomPWAOfferings getBenefits() {
        return benefits;
    }

    public void setBenefits(EcomPWAOfferings benefits) {
        this.benefits = benefits;
    }
}
