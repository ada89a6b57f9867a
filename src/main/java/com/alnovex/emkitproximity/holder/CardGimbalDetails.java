/*
 * Holds the title, message and link of a sighting answer, plus campaign and instant push ids, all
 * as nullable strings.
 */
package com.alnovex.emkitproximity.holder;

import java.io.Serializable;

/**
 * The card or message a sighting answer points the user at.
 */
public class CardGimbalDetails implements Serializable {
    private String title;
    private String message;
    /**
     * The link is held as given; nothing here checks or parses it.
     */
    private String emkit_URL;
    /**
     * campaignId and campaign_id are separate fields with their own accessors. Nothing copies one
     * into the other, so a reader checks whichever one the answer filled.
     */
    private String campaignId;
    private String campaign_id;
    private String instantpush_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmkit_URL() {
        return emkit_URL;
    }

    public void setEmkit_URL(String emkit_URL) {
        this.emkit_URL = emkit_URL;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public void setCampaign_id(String campaign_id) {
        this.campaign_id = campaign_id;
    }

    public String getInstantpush_id() {
        return instantpush_id;
    }

    public void setInstantpush_id(String instantpush_id) {
        this.instantpush_id = instantpush_id;
    }
}
