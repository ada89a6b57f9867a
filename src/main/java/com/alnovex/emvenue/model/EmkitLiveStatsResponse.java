/*
 * Mirrors the live score response field for field: the same success flag, partner, game time,
 * clubs, venue, links, topic path and nested score card, each with a getter and setter. Here the
 * fields are package-private rather than private, so classes in this package can read them
 * directly. Gson still maps them by field name, for example "gameDateTime".
 */
package com.alnovex.emvenue.model;

public class EmkitLiveStatsResponse {

    /**
     * Defaults to false when absent; isSuccess and getSuccess both return it.
     */
    boolean success;

    String pubPartner;


    //Data
    String gameDateTime;
    /**
     * Both clubs use the same club type as the score response, so the same club JSON shape fits
     * both payloads.
     */
    EmkitLiveScoreClub homeClub;
    EmkitLiveScoreClub visitClub;
    String stadiumInfo;
    String gameId;
    String broadcastPartners;
    String matchCenterUrl;
    String ticketMasterUrl;
    String bgImage;
    String messageQueueTopicPath;
    String homeAwayGame;
    /**
     * Links and listenLive are plain strings, and no URL format is checked here.
     */
    String listenLive;

    /**
     * Score card keys come from the annotations in the card class, unlike the plain field-name
     * keys used by this class.
     */
    EmkitLiveScoreCard liveScore;


    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getBroadcastPartners() {
        return broadcastPartners;
    }

    public void setBroadcastPartners(String broadcastPartners) {
        this.broadcastPartners = broadcastPartners;
    }

    public String getMatchCenterUrl() {
        return matchCenterUrl;
    }

    public void setMatchCenterUrl(String matchCenterUrl) {
        this.matchCenterUrl = matchCenterUrl;
    }

    public String getTicketMasterUrl() {
        return ticketMasterUrl;
    }

    public void setTicketMasterUrl(String ticketMasterUrl) {
        this.ticketMasterUrl = ticketMasterUrl;
    }

    public String getHomeAwayGame() {
        return homeAwayGame;
    }

    public void setHomeAwayGame(String homeAwayGame) {
        this.homeAwayGame = homeAwayGame;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPubPartner() {
        return pubPartner;
    }

    public void setPubPartner(String pubPartner) {
        this.pubPartner = pubPartner;
    }

    /**
     * A second boolean accessor that returns the same field as isSuccess.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getGameDateTime() {
        return gameDateTime;
    }

    public void setGameDateTime(String gameDateTime) {
        this.gameDateTime = gameDateTime;
    }

    public EmkitLiveScoreClub getHomeClub() {
        return homeClub;
    }

    public void setHomeClub(EmkitLiveScoreClub homeClub) {
        this.homeClub = homeClub;
    }

    public EmkitLiveScoreClub getVisitClub() {
        return visitClub;
    }

    public void setVisitClub(EmkitLiveScoreClub visitClub) {
        this.visitClub = visitClub;
    }

    public String getMessageQueueTopicPath() {
        return messageQueueTopicPath;
    }

    public void setMessageQueueTopicPath(String messageQueueTopicPath) {
        this.messageQueueTopicPath = messageQueueTopicPath;
    }

    public String getStadiumInfo() {
        return stadiumInfo;
    }

    public void setStadiumInfo(String stadiumInfo) {
        this.stadiumInfo = stadiumInfo;
    }

    public EmkitLiveScoreCard getLiveScore() {
        return liveScore;
    }

    public void setLiveScore(EmkitLiveScoreCard liveScore) {
        this.liveScore = liveScore;
    }

    public String getListenLive() {
        return listenLive;
    }

    public void setListenLive(String listenLive) {
        this.listenLive = listenLive;
    }
}
