/*
 * Payment response body: a result code and message, the transaction date, time and timezone as
 * strings, and nested Transaction, PaymentAccount and TransactionSetup objects. It is reached
 * through EcommerceTransactionResponseData, then TransactionSetupResponse, then Response. The
 * fields have no annotations, so a name-based JSON mapper binds them to keys with exactly this
 * capitalization, and renaming a field breaks that binding.
 */
package com.alnovex.venuewallet.model;

public class EcommerceTransactionResponse {

    /**
     * A primitive int, so a missing code reads as 0, which cannot be told apart from a real 0.
     */
    int ExpressResponseCode;
    String ExpressResponseMessage;
    /**
     * Date, time and timezone arrive as three separate strings; nothing here combines or parses
     * them.
     */
    String ExpressTransactionDate;
    String ExpressTransactionTime;
    String ExpressTransactionTimezone;
    EcommerceTransaction Transaction;
    EcommercePaymentAccount PaymentAccount;
    EcommerceTransactionSetup TransactionSetup;

    public int getExpressResponseCode() {
        return ExpressResponseCode;
    }

    public void setExpressResponseCode(int expressResponseCode) {
        ExpressResponseCode = expressResponseCode;
    }

    public String getExpressResponseMessage() {
        return ExpressResponseMessage;
    }

    public void setExpressResponseMessage(String expressResponseMessage) {
        ExpressResponseMessage = expressResponseMessage;
    }

    public String getExpressTransactionDate() {
        return ExpressTransactionDate;
    }

    public void setExpressTransactionDate(String expressTransactionDate) {
        ExpressTransactionDate = expressTransactionDate;
    }

    public String getExpressTransactionTime() {
        return ExpressTransactionTime;
    }

    public void setExpressTransactionTime(String expressTransactionTime) {
        ExpressTransactionTime = expressTransactionTime;
    }

    public String getExpressTransactionTimezone() {
        return ExpressTransactionTimezone;
    }

    public void setExpressTransactionTimezone(String expressTransactionTimezone) {
        ExpressTransactionTimezone = expressTransactionTimezone;
    }

    /**
     * The accessors say EcommerceTransaction while the field is Transaction, so getter-based tools
     * see a property named ecommerceTransaction, while field-based mapping still uses
     * "Transaction".
     */
    public EcommerceTransaction getEcommerceTransaction() {
        return Transaction;
    }

    public void setEcommerceTransaction(EcommerceTransaction transaction) {
        Transaction = transaction;
    }

    public EcommercePaymentAccount getPaymentAccount() {
        return PaymentAccount;
    }

    public void setPaymentAccount(EcommercePaymentAccount paymentAccount) {
        PaymentAccount = paymentAccount;
    }

    public EcommerceTransactionSetup getTransactionSetup() {
        return TransactionSetup;
    }

    public void setTransactionSetup(EcommerceTransactionSetup transactionSetup) {
        TransactionSetup = transactionSetup;
    }
}
