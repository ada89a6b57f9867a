/*
 * Flat holder for one map entity record: identity, type, geographic and map-position coordinates,
 * level and location ids, title, two image URLs, three free metadata slots, a deeplink and
 * timestamps. Every field is a String with a matching getter and setter that stores the value as
 * given, with no parsing or validation. Fields are package-private, so code in this package can
 * read or write them without the accessors.
 */
package com.alnovex.mapsmanager.holder;

public class MapPlayerGroupData {

    String id;
    String eMkitAPIKey;
    String externalEntityId;
    String entityType;
    /**
     * Latitude and longitude are text; callers parse them, and a null or malformed value surfaces
     * only at parse time.
     */
    String entityLatitude;
    String entityLongitude;
    /**
     * Map position X and Y are a second coordinate pair, separate from latitude and longitude; the
     * holder does not keep the two pairs consistent with each other.
     */
    String entityPositionX;
    String entityPositionY;
    String locationId;
    String levelId;
    String entityTitle;
    String entityImageThumbnailUrl;
    String entityImageFullUrl;
    /**
     * The three meta slots carry no fixed meaning here; whatever reads them decides how each is
     * used.
     */
    String entityMeta1;
    String entityMeta2;
    String entityMeta3;
    /**
     * Action type and URL are stored independently, so one may be set while the other stays null.
     */
    String deeplinkActionType;
    String deeplinkUrl;
    /**
     * Times are raw strings with no format enforced; compare or sort them only after parsing.
     */
    String createdTime;
    String updatedTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessor name keeps the field's lowercase e, following bean naming for a field whose
     * second letter is uppercase.
     */
    public String geteMkitAPIKey() {
        return eMkitAPIKey;
    }

    public void seteMkitAPIKey(String eMkitAPIKey) {
        this.eMkitAPIKey = eMkitAPIKey;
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

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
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
}
