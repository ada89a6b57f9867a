/*
 * Carries one entity record as a bean with no validation, so any value, including null, is
 * accepted. The record holds ids, a type, geographic latitude and longitude, separate X and Y
 * positions, location and level ids, a title, two image URLs, three meta values, a deeplink action
 * and URL, and timestamps. Coordinates and timestamps are stored as strings, so parsing happens
 * wherever they are used. The static sortComparator orders records by reading their titles as
 * integers, so it only works on lists whose titles are all numeric strings.
 */
package com.alnovex.mapsmanager.model;

import java.util.Comparator;

public class PlayerFinderHolder {

    /**
     * Boxed Integer, so an id that was never set reads as null rather than 0, and unboxing it into
     * an int throws.
     */
    private Integer id;
    private String emkitApiKey;
    private String externalEntityId;
    private String entityType;
    /**
     * Latitude and longitude are kept as text; converting them to numbers is left to the caller,
     * and a null or non-numeric value fails at that point, not when it is set.
     */
    private String entityLatitude;
    private String entityLongitude;
    /**
     * X and Y positions are separate from latitude and longitude and are also plain strings.
     */
    private String entityPositionX;
    private String entityPositionY;
    /**
     * Location and level ids are boxed, so either can be null when the record has no value for it.
     */
    private Integer locationId;
    private Integer levelId;
    private String entityTitle;
    private String entityImageThumbnailUrl;
    private String entityImageFullUrl;
    private String entityMeta1;
    private String entityMeta2;
    private String entityMeta3;
    /**
     * Action type and URL are separate strings with no check that they agree.
     */
    private String deeplinkActionType;
    private String deeplinkUrl;
    /**
     * Timestamps are strings, so ordering them as text only matches time order if their format
     * sorts that way.
     */
    private String createdTime;
    private String updatedTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmkitApiKey() {
        return emkitApiKey;
    }

    public void setEmkitApiKey(String emkitApiKey) {
        this.emkitApiKey = emkitApiKey;
    }

    public String getExternalEntityId() {
        return externalEntityId;
    }

    public void setExternalEntityId(String externalEntityId) {
        this.externalEntityId = externalEntityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityLatitude() {
        return entityLatitude;
    }

    public void setEntityLatitude(String entityLatitude) {
        this.entityLatitude = entityLatitude;
    }

    public String getEntityLongitude() {
        return entityLongitude;
    }

    public void setEntityLongitude(String entityLongitude) {
        this.entityLongitude = entityLongitude;
    }

    public String getEntityPositionX() {
        return entityPositionX;
    }

    public void setEntityPositionX(String entityPositionX) {
        this.entityPositionX = entityPositionX;
    }

    public String getEntityPositionY() {
        return entityPositionY;
    }

    public void setEntityPositionY(String entityPositionY) {
        this.entityPositionY = entityPositionY;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public String getEntityTitle() {
        return entityTitle;
    }

    public void setEntityTitle(String entityTitle) {
        this.entityTitle = entityTitle;
    }

    public String getEntityImageThumbnailUrl() {
        return entityImageThumbnailUrl;
    }

    public void setEntityImageThumbnailUrl(String entityImageThumbnailUrl) {
        this.entityImageThumbnailUrl = entityImageThumbnailUrl;
    }

    public String getEntityImageFullUrl() {
        return entityImageFullUrl;
    }

    public void setEntityImageFullUrl(String entityImageFullUrl) {
        this.entityImageFullUrl = entityImageFullUrl;
    }

    public String getEntityMeta1() {
        return entityMeta1;
    }

    public void setEntityMeta1(String entityMeta1) {
        this.entityMeta1 = entityMeta1;
    }

    public String getEntityMeta2() {
        return entityMeta2;
    }

    public void setEntityMeta2(String entityMeta2) {
        this.entityMeta2 = entityMeta2;
    }

    public String getEntityMeta3() {
        return entityMeta3;
    }

    public void setEntityMeta3(String entityMeta3) {
        this.entityMeta3 = entityMeta3;
    }

    public String getDeeplinkActionType() {
        return deeplinkActionType;
    }

    public void setDeeplinkActionType(String deeplinkActionType) {
        this.deeplinkActionType = deeplinkActionType;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    //sorts by entity_title, read as an integer
    public static Comparator<PlayerFinderHolder> sortComparator = new Comparator<PlayerFinderHolder>() {
        @Override
        public int compare(PlayerFinderHolder o1, PlayerFinderHolder o2) {
            // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric title
            // such as "A1", which aborts any sort using this comparator; a title like "007" parses
            // to 7 and sorts with "7".
            int obj1TA = Integer.parseInt(o1.getEntityTitle());
            int obj2TA = Integer.parseInt(o2.getEntityTitle());
            // Comparing the parsed ints gives numeric order: titles "9" and "10" sort 9 before 10,
            // whereas string order would put "10" first.
            return Integer.valueOf(obj1TA).compareTo(obj2TA);
        }
    };

}
