/*
 * Serializable record for one card, with public fields and getter/setter pairs that read and write
 * them unchanged, with no checks. Both adapters read cardName for the row text and
 * cardThumbnailImage for the image, and the expandable one reads cardId for tap reports.
 */
package com.alnovex.cardsmanager.holder;

import java.io.Serializable;
import java.util.ArrayList;

public class CardResponse implements Serializable {

    /**
     * All are plain strings; autoSave and the ids are not parsed or validated here.
     */
    public String cardId, campaignId, autoSave, cardGroupId,
            cardGroupName, cardName;

    public ArrayList<String> pageId;

    /**
     * Kept as text; nothing here parses it or compares it with the current date.
     */
    public String cardExpirationDate;

    /**
     * Null or empty means the adapters show the app icon instead.
     */
    public String cardThumbnailImage;
    /**
     * Java serialization of a card with non-null details needs CardDetails to be Serializable, or
     * writeObject throws NotSerializableException.
     */
    public CardDetails details;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getAutoSave() {
        return autoSave;
    }

    public void setAutoSave(String autoSave) {
        this.autoSave = autoSave;
    }

    public String getCardGroupId() {
        return cardGroupId;
    }

    public void setCardGroupId(String cardGroupId) {
        this.cardGroupId = cardGroupId;
    }

    public String getCardGroupName() {
        return cardGroupName;
    }

    public void setCardGroupName(String cardGroupName) {
        this.cardGroupName = cardGroupName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public ArrayList<String> getPageId() {
        return pageId;
    }

    public void setPageId(ArrayList<String> pageId) {
        this.pageId = pageId;
    }

    public String getCardExpirationDate() {
        return cardExpirationDate;
    }

    public void setCardExpirationDate(String cardExpirationDate) {
        this.cardExpirationDate = cardExpirationDate;
    }

    public String getCardThumbnailImage() {
        return cardThumbnailImage;
    }

    public void setCardThumbnailImage(String cardThumbnailImage) {
        this.cardThumbnailImage = cardThumbnailImage;
    }

    public CardDetails getDetails() {
        return details;
    }

    public void setDetails(CardDetails details) {
        this.details = details;
    }

}
