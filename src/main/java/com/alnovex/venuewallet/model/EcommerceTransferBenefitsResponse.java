/*
 * Result of a benefits transfer: the id, reference token, source and target stored-value cards,
 * timestamp, status code, amount, note, and whether the recipient exists. Gson maps each field
 * from its snake_case key. Java serialization of the object succeeds only if
 * EcommerceTransferSVCard is Serializable too.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceTransferBenefitsResponse implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("reference_token")
    @Expose
    private String referenceToken;


    @SerializedName("source_sv")
    @Expose
    private EcommerceTransferSVCard sourceSv;

    @SerializedName("target_sv")
    @Expose
    private EcommerceTransferSVCard targetSv;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    /**
     * A numeric status code kept as given; this class gives no meaning to its values, and an
     * absent key reads as 0.
     */
    @SerializedName("status")
    @Expose
    private int status;

    /**
     * Defaults to 0.0 when missing, which looks the same as a real zero-value transfer.
     */
    @SerializedName("transaction_amount")
    @Expose
    private double transactionAmount;

    @SerializedName("note")
    @Expose
    private String note;

    /**
     * Defaults to false when the key is absent, so missing data reads the same as a recipient that
     * does not exist.
     */
    @SerializedName("recipient_exists")
    @Expose
    private boolean recipientExists;

    /**
     * Uses the is prefix for a boolean, so getter-based tools name the property recipientExists.
     */
    public boolean isRecipientExists() {
        return recipientExists;
    }

    public void setRecipientExists(boolean recipientExists) {
        this.recipientExists = recipientExists;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public EcommerceTransferSVCard getSourceSv() {
        return sourceSv;
    }

    public void setSourceSv(EcommerceTransferSVCard sourceSv) {
        this.sourceSv = sourceSv;
    }

    public EcommerceTransferSVCard getTargetSv() {
        return targetSv;
    }

    public void setTargetSv(EcommerceTransferSVCard targetSv) {
        this.targetSv = targetSv;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getReferenceToken() {
        return referenceToken;
    }

    public void setReferenceToken(String referenceToken) {
        this.referenceToken = referenceToken;
    }
}
