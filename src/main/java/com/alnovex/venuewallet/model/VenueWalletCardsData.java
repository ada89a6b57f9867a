/*
 * Represents one wallet card as a wide record that can hold credit card details (operator, last4,
 * expiry month and year, zip, holder name), balance and expiry strings, descriptions, and an
 * embedded EcommerceWalletCardsData. Several ints and booleans such as categoryType,
 * cardSegrigationType, svCardType and creditCard sit beside the data, but nothing here ties any of
 * them to which other fields are filled. Cards can nest through offeringCardsList, and the record
 * also carries two shimmer flags and a resourceID next to the card data. Every field is plain, set
 * one by one with no checks.
 */
package com.alnovex.venuewallet.model;

import java.util.ArrayList;
import java.io.Serializable;

public class VenueWalletCardsData implements Serializable {
    private String type;
    /**
     * balance and cardBalance are separate strings with no link, so writing one leaves the other
     * unchanged.
     */
    private String balance;
    private String externalId;
    /**
     * image is a nested EcommerceWalletImages object while cardImage is a plain string; they are
     * independent and either may be null.
     */
    private EcommerceWalletImages image;
    private String id;
    private String cardName;
    private String operator;
    private String last4;
    private String expMonth;
    private String expYear;
    private int categoryType;
    private String cardImage;
    /**
     * There are two expiry strings, cardExpiryDate and expiryDate, plus expMonth and expYear; none
     * is derived from another, so a caller must read whichever one the producer filled.
     */
    private String cardExpiryDate;
    private String cardBalance;
    private String operatorName;
    /**
     * This and the other int fields default to 0 when unset, so 0 cannot be told apart from an
     * explicit zero.
     */
    private int resourceID;
    /**
     * The spelling is kept in both accessors, getCardSegrigationType and setCardSegrigationType,
     * so callers must match it exactly.
     */
    private int cardSegrigationType;
    private boolean stopShimmer;
    private String name;
    private String expiryDate;
    /**
     * Kept by reference; edits made through the getter change the object this card shares with
     * whoever set it.
     */
    private EcommerceWalletCardsData ecommerceWalletCardsData;
    /**
     * Holds more instances of this same class, so cards can nest, and Java serialization writes
     * the whole nested tree along with the parent.
     */
    private ArrayList<VenueWalletCardsData> offeringCardsList;
    private boolean availableForSvProductPurchase;
    private boolean splitFlag;
    private String longDescription;
    private String shortDescription;
    private String playerId;
    private String zip;
    private String firstName;
    private String lastName;
    /**
     * creditCard, splitFlag, availableForSvProductPurchase and the shimmer flags are primitive
     * booleans that start false.
     */
    private boolean creditCard;
    private boolean balanceShimmerFlag;
    private String startDate;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public EcommerceWalletImages getImage() {
        return image;
    }

    public void setImage(EcommerceWalletImages image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public int getResourceID() {
        return resourceID;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }

    public int getCardSegrigationType() {
        return cardSegrigationType;
    }

    public void setCardSegrigationType(int cardSegrigationType) {
        this.cardSegrigationType = cardSegrigationType;
    }

    public boolean isStopShimmer() {
        return stopShimmer;
    }

    public void setStopShimmer(boolean stopShimmer) {
        this.stopShimmer = stopShimmer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public EcommerceWalletCardsData getEcommerceWalletCardsData() {
        return ecommerceWalletCardsData;
    }

    public void setEcommerceWalletCardsData(EcommerceWalletCardsData ecommerceWalletCardsData) {
        this.ecommerceWalletCardsData = ecommerceWalletCardsData;
    }

    public ArrayList<VenueWalletCardsData> getOfferingCardsList() {
        return offeringCardsList;
    }

    public void setOfferingCardsList(ArrayList<VenueWalletCardsData> offeringCardsList) {
        this.offeringCardsList = offeringCardsList;
    }

    /**
     * Only a stored flag: it is true only if a caller set it, and this class never derives it from
     * balance or type.
     */
    public boolean isAvailableForSvProductPurchase() {
        return availableForSvProductPurchase;
    }

    public void setAvailableForSvProductPurchase(boolean availableForSvProductPurchase) {
        this.availableForSvProductPurchase = availableForSvProductPurchase;
    }

    public boolean isSplitFlag() {
        return splitFlag;
    }

    public void setSplitFlag(boolean splitFlag) {
        this.splitFlag = splitFlag;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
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

    public boolean isCreditCard() {
        return creditCard;
    }

    public void setCreditCard(boolean creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * Named with get, unlike the other boolean accessors here, so callers must use
     * getBalanceShimmerFlag rather than an is-prefixed name.
     */
    public boolean getBalanceShimmerFlag() {
        return balanceShimmerFlag;
    }

    public void setBalanceShimmerFlag(boolean balanceShimmerFlag) {
        this.balanceShimmerFlag = balanceShimmerFlag;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    /**
     * Declared after the other members but behaves like them, starting at 0 until setSvCardType is
     * called.
     */
    private int svCardType;

    public int getSvCardType() {
        return svCardType;
    }

    public void setSvCardType(int svCardType) {
        this.svCardType = svCardType;
    }
}
