/*
 * Maps one seat record from a snake_case JSON payload onto Java fields, each bound by Gson's
 * @SerializedName so the Java names can differ from the keys. The record covers event identity,
 * seat location, prices, purchase data, an email address, and seven permission pairs. Each pair is
 * an *_allowed_ind string with a matching *_denied_reason_code string, for forwarding, resale,
 * return, exchange, print_to_tf, view_mobile and transfer_to_card. Only event_id and seat_num are
 * ints; every other value, numbers and dates included, is kept as received text. The accessors do
 * no parsing, defaulting or cross-checks.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization derives this class's serialVersionUID from its structure, since none is
 * declared. Adding, removing or retyping a field changes it, and streams written before the change
 * then fail to deserialize.
 */
public class TicketSeatsArray implements Serializable {

    /**
     * Gson reads a JSON number or a quoted number such as "1042" into this int. Non-numeric text
     * fails the whole parse with a JsonSyntaxException, and a missing key leaves 0.
     */
    @SerializedName("event_id")
    private int eventId;
    /**
     * Renaming a Java field leaves the JSON mapping intact because the annotation fixes the key.
     * Changing the annotation string instead makes Gson skip the incoming key, which it ignores as
     * unknown, so the field stays at its default.
     */
    @SerializedName("delayed_delivery")
    private String delayedDelivery;
    @SerializedName("seat_status_ind")
    private String seatStatusInd;
    /**
     * num_seat arrives as text, unlike seatNum; to use it as a count, parse it and allow for null
     * when the key is absent.
     */
    @SerializedName("num_seat")
    private String numSeat;
    @SerializedName("print_to_tf_allowed_ind")
    private String printToTfAllowedInd;
    @SerializedName("section_name")
    private String sectionName;
    /**
     * Four price strings are kept: purchase_price, full_price and their block_ counterparts. Each
     * is stored as received, and none is derived from another.
     */
    @SerializedName("purchase_price")
    private String purchasePrice;
    /**
     * Dates and times stay exactly as the source formatted them; parsing them needs a pattern
     * matching the payload, and this class defines none.
     */
    @SerializedName("add_date_time")
    private String addDateTime;
    @SerializedName("view_mobile_denied_reason_code")
    private String viewMobileDeniedReasonCode;
    /**
     * ticket_type_pc and ticket_type_code are separate keys held in separate fields, and neither
     * is derived from the other.
     */
    @SerializedName("ticket_type_pc")
    private String ticketTypePc;
    @SerializedName("market_ind")
    private String marketInd;
    @SerializedName("exchange_allowed_ind")
    private String exchangeAllowedInd;
    /**
     * Each *_denied_reason_code is stored separately from its *_allowed_ind partner, and setting
     * one leaves the other unchanged.
     */
    @SerializedName("print_to_tf_denied_reason_code")
    private String printToTfDeniedReasonCode;
    /**
     * Holds an email address as a String; because the class is Serializable, it travels with any
     * Java-serialized copy of the object.
     */
    @SerializedName("email_addr")
    private String emailAddr;
    @SerializedName("return_denied_reason_code")
    private String returnDeniedReasonCode;
    @SerializedName("block_purchase_price")
    private String blockPurchasePrice;
    /**
     * last_seat is a String while seat_num is an int, so comparing the two needs a parse, e.g.
     * seatNum 5 against Integer.parseInt("8") = 8.
     */
    @SerializedName("last_seat")
    private String lastSeat;
    @SerializedName("price_code")
    private String priceCode;
    /**
     * The *_allowed_ind values are Strings, not booleans; a JSON true arrives as the text "true",
     * so checks must compare text against what the source sends.
     */
    @SerializedName("forwarding_allowed_ind")
    private String forwardingAllowedInd;
    @SerializedName("return_allowed_ind")
    private String returnAllowedInd;
    @SerializedName("ticket_type_code")
    private String ticketTypeCode;
    /**
     * seat_increment is kept as text and is not applied to seatNum or lastSeat anywhere in this
     * class.
     */
    @SerializedName("seat_increment")
    private String seatIncrement;
    @SerializedName("exchange_denied_reason_code")
    private String exchangeDeniedReasonCode;
    @SerializedName("resale_allowed_ind")
    private String resaleAllowedInd;
    @SerializedName("forwarding_denied_reason_code")
    private String forwardingDeniedReasonCode;
    @SerializedName("row_name")
    private String rowName;
    @SerializedName("resale_denied_reason_code")
    private String resaleDeniedReasonCode;
    @SerializedName("view_mobile_allowed_ind")
    private String viewMobileAllowedInd;
    @SerializedName("full_price")
    private String fullPrice;
    @SerializedName("seat_type")
    private String seatType;
    /**
     * master_event_name and event_name are separate keys, and neither falls back to the other when
     * absent.
     */
    @SerializedName("master_event_name")
    private String masterEventName;
    @SerializedName("block_full_price")
    private String blockFullPrice;
    /**
     * A missing seat_num leaves 0, which cannot be told apart from a real seat number 0.
     */
    @SerializedName("seat_num")
    private int seatNum;
    @SerializedName("section_type")
    private String sectionType;
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("purchase_date")
    private String purchaseDate;
    /**
     * user_flag is stored as received text; no accessor interprets or normalizes it.
     */
    @SerializedName("user_flag")
    private String userFlag;
    @SerializedName("transfer_to_card_allowed_ind")
    private String transferToCardAllowedInd;
    @SerializedName("transfer_to_card_denied_reason_code")
    private String transferToCardDeniedReasonCode;



    public String getResaleDeniedReasonCode() {
        return resaleDeniedReasonCode;
    }

    public void setResaleDeniedReasonCode(String resaleDeniedReasonCode) {
        this.resaleDeniedReasonCode = resaleDeniedReasonCode;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public String getPrintToTfDeniedReasonCode() {
        return printToTfDeniedReasonCode;
    }

    public void setPrintToTfDeniedReasonCode(String printToTfDeniedReasonCode) {
        this.printToTfDeniedReasonCode = printToTfDeniedReasonCode;
    }

    public String getSeatIncrement() {
        return seatIncrement;
    }

    public void setSeatIncrement(String seatIncrement) {
        this.seatIncrement = seatIncrement;
    }

    public String getDelayedDelivery() {
        return delayedDelivery;
    }

    public void setDelayedDelivery(String delayedDelivery) {
        this.delayedDelivery = delayedDelivery;
    }

    public String getTransferToCardAllowedInd() {
        return transferToCardAllowedInd;
    }

    public void setTransferToCardAllowedInd(String transferToCardAllowedInd) {
        this.transferToCardAllowedInd = transferToCardAllowedInd;
    }

    public String getExchangeDeniedReasonCode() {
        return exchangeDeniedReasonCode;
    }

    public void setExchangeDeniedReasonCode(String exchangeDeniedReasonCode) {
        this.exchangeDeniedReasonCode = exchangeDeniedReasonCode;
    }

    public String getNumSeat() {
        return numSeat;
    }

    public void setNumSeat(String numSeat) {
        this.numSeat = numSeat;
    }

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public String getTicketTypePc() {
        return ticketTypePc;
    }

    public void setTicketTypePc(String ticketTypePc) {
        this.ticketTypePc = ticketTypePc;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public String getSeatStatusInd() {
        return seatStatusInd;
    }

    public void setSeatStatusInd(String seatStatusInd) {
        this.seatStatusInd = seatStatusInd;
    }

    public String getForwardingDeniedReasonCode() {
        return forwardingDeniedReasonCode;
    }

    public void setForwardingDeniedReasonCode(String forwardingDeniedReasonCode) {
        this.forwardingDeniedReasonCode = forwardingDeniedReasonCode;
    }

    public String getReturnDeniedReasonCode() {
        return returnDeniedReasonCode;
    }

    public void setReturnDeniedReasonCode(String returnDeniedReasonCode) {
        this.returnDeniedReasonCode = returnDeniedReasonCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getReturnAllowedInd() {
        return returnAllowedInd;
    }

    public void setReturnAllowedInd(String returnAllowedInd) {
        this.returnAllowedInd = returnAllowedInd;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getTransferToCardDeniedReasonCode() {
        return transferToCardDeniedReasonCode;
    }

    public void setTransferToCardDeniedReasonCode(String transferToCardDeniedReasonCode) {
        this.transferToCardDeniedReasonCode = transferToCardDeniedReasonCode;
    }

    public String getExchangeAllowedInd() {
        return exchangeAllowedInd;
    }

    public void setExchangeAllowedInd(String exchangeAllowedInd) {
        this.exchangeAllowedInd = exchangeAllowedInd;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getBlockPurchasePrice() {
        return blockPurchasePrice;
    }

    public void setBlockPurchasePrice(String blockPurchasePrice) {
        this.blockPurchasePrice = blockPurchasePrice;
    }

    public String getPrintToTfAllowedInd() {
        return printToTfAllowedInd;
    }

    public void setPrintToTfAllowedInd(String printToTfAllowedInd) {
        this.printToTfAllowedInd = printToTfAllowedInd;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getViewMobileDeniedReasonCode() {
        return viewMobileDeniedReasonCode;
    }

    public void setViewMobileDeniedReasonCode(String viewMobileDeniedReasonCode) {
        this.viewMobileDeniedReasonCode = viewMobileDeniedReasonCode;
    }

    public String getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(String fullPrice) {
        this.fullPrice = fullPrice;
    }

    public String getViewMobileAllowedInd() {
        return viewMobileAllowedInd;
    }

    public void setViewMobileAllowedInd(String viewMobileAllowedInd) {
        this.viewMobileAllowedInd = viewMobileAllowedInd;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getResaleAllowedInd() {
        return resaleAllowedInd;
    }

    public void setResaleAllowedInd(String resaleAllowedInd) {
        this.resaleAllowedInd = resaleAllowedInd;
    }

    public String getMarketInd() {
        return marketInd;
    }

    public void setMarketInd(String marketInd) {
        this.marketInd = marketInd;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getLastSeat() {
        return lastSeat;
    }

    public void setLastSeat(String lastSeat) {
        this.lastSeat = lastSeat;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getBlockFullPrice() {
        return blockFullPrice;
    }

    public void setBlockFullPrice(String blockFullPrice) {
        this.blockFullPrice = blockFullPrice;
    }

    public String getMasterEventName() {
        return masterEventName;
    }

    public void setMasterEventName(String masterEventName) {
        this.masterEventName = masterEventName;
    }

    public String getForwardingAllowedInd() {
        return forwardingAllowedInd;
    }

    public void setForwardingAllowedInd(String forwardingAllowedInd) {
        this.forwardingAllowedInd = forwardingAllowedInd;
    }

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public String getAddDateTime() {
        return addDateTime;
    }

    public void setAddDateTime(String addDateTime) {
        this.addDateTime = addDateTime;
    }

}
