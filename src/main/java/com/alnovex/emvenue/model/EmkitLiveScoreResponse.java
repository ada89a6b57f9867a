/*
 * Holds one game's live data: a success flag, a publishing partner, the game time, both clubs,
 * venue and broadcast details, several link strings, a message queue topic path and a nested score
 * card. The fields are private and have no annotations, so with Gson's default settings each JSON
 * key must match its field name exactly, for example "homeClub" or "liveScore". success defaults
 * to false when its key is absent.
 */
package com.alnovex.emvenue.model;

public class EmkitLiveScoreResponse {

    /**
     * Read through either isSuccess or getSuccess; both return this same field, so they never
     * disagree.
     */
    private boolean success;

    private String pubPartner;


    //Data
    private String gameDateTime;
    /**
     * homeClub and visitClub share one type; whether the game is home or away is a separate string
     * in homeAwayGame.
     */
    private EmkitLiveScoreClub homeClub;
    private EmkitLiveScoreClub visitClub;
    private String stadiumInfo;
    private String gameId;
    private String broadcastPartners;
    private String matchCenterUrl;
    private String ticketMasterUrl;
    private String bgImage;
    /**
     * The topic path is stored as given, and nothing in this class subscribes to it.
     */
    private String messageQueueTopicPath;
    private String homeAwayGame;
    private String listenLive;

    /**
     * The nested score card carries its own key mapping, so its JSON uses the spaced keys declared
     * there, while this object uses plain field names.
     */
    private EmkitLiveScoreCard liveScore;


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

    /**
     * Boolean accessor in the is-form; getSuccess below returns the same value.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getPubPartner() {
        return pubPartner;
    }

    public void setPubPartner(String pubPartner) {
        this.pubPartner = pubPartner;
    }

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
