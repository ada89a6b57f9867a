/*
 * Holds the result of a value transfer as three Strings: the recipient, the amount and an event
 * date. Each is returned exactly as last set, with no parsing.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomTransferValueResponse implements Serializable {
    private String transferTo;
    private String amount;
    private String eventDate;

    public String getTransferTo() {
        return transferTo;
    }

    public void setTransferTo(String transferTo) {
        this.transferTo = transferTo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }
}
