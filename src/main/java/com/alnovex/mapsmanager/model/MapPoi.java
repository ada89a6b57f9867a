/*
 * Gson fills a MapPoi from the JSON keys named in its annotations, and unannotated fields match
 * keys spelled like the field. The implicit no-argument constructor runs first, so the list fields
 * and phoneInfo start non-null and stay so when their key is absent; an explicit JSON null still
 * overwrites them with null. Getters return the stored objects themselves, so a caller that edits
 * a returned list edits the POI. NameComparator passes each title through String.valueOf, so a
 * null title is compared as the text "null" instead of throwing: the titles null, "Apple" and
 * "Zoo" sort as Apple, null, Zoo.
 */
package com.alnovex.mapsmanager.model;

import com.alnovex.mapsmanager.holder.MapPosition;
import com.alnovex.mapsmanager.holder.MapThumbnail;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** One point of interest of a map level, as the maps API sends it in a level's poi_list. */
public class MapPoi implements Serializable {

    /** Orders POIs by title, ignoring case. */
    public static final Comparator<MapPoi> NameComparator = (first, second) -> String.valueOf(first.getTitle()).compareToIgnoreCase(String.valueOf(second.getTitle()));

    /**
     * This single id is what both getId and getPoiId return. VzMapIndoor writes it into each pin
     * and later matches the clicked pin back to a POI with it.
     */
    @SerializedName("poi_id")
    private String poiId;
    private String title;
    @SerializedName("sub_text")
    private String subText;
    private String description;
    @SerializedName("icon_url")
    private String iconUrl;
    /**
     * icon has no annotation, so Gson reads it from a key named icon, separate from icon_url.
     */
    private String icon;
    @SerializedName("detail_image")
    private String detailImage;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("action_type")
    private String actionType;
    @SerializedName("deep_link")
    private String deepLink;
    @SerializedName("level_id")
    private String levelId;
    /**
     * Latitude and longitude stay strings and are unrelated to position, which holds the point on
     * the level map.
     */
    private String latitude;
    private String longitude;
    /**
     * VzMapIndoor places this POI's pin at position.x and position.y, and skips the POI entirely
     * when position or either coordinate is null.
     */
    private MapPosition position;
    /**
     * The empty-list initialisers mean a POI parsed without this key reports zero entries instead
     * of null.
     */
    @SerializedName("associated_entrances")
    private List<StoreEntrance> associatedEntrances = new ArrayList<>();
    @SerializedName("thumbnail_images")
    private List<MapThumbnail> thumbnailImages = new ArrayList<>();
    @SerializedName("search_tags")
    private List<String> searchTags = new ArrayList<>();
    /**
     * Both metadata strings are only stored and returned; nothing in this class parses them.
     */
    @SerializedName("custom_metadata_1")
    private String customMetadata1;
    @SerializedName("custom_metadata_2")
    private String customMetadata2;
    /**
     * Each entry carries its own category_id and category_name, the same keys as the single
     * categoryId and categoryName fields. Nothing here keeps the two in step.
     */
    @SerializedName("multi_categories")
    private List<MapPoiMultiCategories> multiCategories = new ArrayList<>();
    /**
     * The Java field name differs from its JSON key, so only the annotation connects it to
     * actions.
     */
    @SerializedName("actions")
    private List<MapPoiAction> mapPoiActions = new ArrayList<>();
    /**
     * Unlike the list fields, openingHours and socialLinks have no default and are null whenever
     * their key is missing.
     */
    @SerializedName("opening_hours")
    private MapPoiHours openingHours;
    @SerializedName("social_links")
    private MapSocialLinks socialLinks;
    /**
     * The default instance makes getPhoneInfo non-null unless the JSON holds an explicit null. The
     * number inside can still be null.
     */
    @SerializedName("phone_info")
    private PhoneInfo phoneInfo = new PhoneInfo();
    @SerializedName("telephone_number")
    private String telephoneNumber;
    private String address;
    @SerializedName("website_url")
    private String websiteUrl;

    /** The POI's telephone number in its E.164 form, which the call action dials. */
    public static class PhoneInfo implements Serializable {
        /**
         * No setter exists for this field, so only Gson's reflection fills it.
         */
        @SerializedName("e164_format_number")
        private String e164FormatNumber;

        public String getE164FormatNumber() {
            return e164FormatNumber;
        }
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    /** The POI's id (poi_id), under the name the outdoor views use. */
    public String getId() {
        return poiId;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public MapPosition getPosition() {
        return position;
    }

    public void setPosition(MapPosition position) {
        this.position = position;
    }

    /**
     * The list itself is returned, not a copy, so adding or removing entries changes this POI.
     */
    public List<StoreEntrance> getAssociatedEntrances() {
        return associatedEntrances;
    }

    /**
     * The setter replaces the reference as given, so passing null here makes the getter return
     * null.
     */
    public void setAssociatedEntrances(List<StoreEntrance> associatedEntrances) {
        this.associatedEntrances = associatedEntrances;
    }

    public List<MapThumbnail> getThumbnailImages() {
        return thumbnailImages;
    }

    public void setThumbnailImages(List<MapThumbnail> thumbnailImages) {
        this.thumbnailImages = thumbnailImages;
    }

    public List<String> getSearchTags() {
        return searchTags;
    }

    public void setSearchTags(List<String> searchTags) {
        this.searchTags = searchTags;
    }

    public String getCustomMetadata1() {
        return customMetadata1;
    }

    public void setCustomMetadata1(String customMetadata1) {
        this.customMetadata1 = customMetadata1;
    }

    public String getCustomMetadata2() {
        return customMetadata2;
    }

    public void setCustomMetadata2(String customMetadata2) {
        this.customMetadata2 = customMetadata2;
    }

    public List<MapPoiMultiCategories> getMultiCategories() {
        return multiCategories;
    }

    public void setMultiCategories(List<MapPoiMultiCategories> multiCategories) {
        this.multiCategories = multiCategories;
    }

    public List<MapPoiAction> getMapPoiActions() {
        return mapPoiActions;
    }

    public void setMapPoiActions(List<MapPoiAction> mapPoiActions) {
        this.mapPoiActions = mapPoiActions;
    }

    public MapPoiHours getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(MapPoiHours openingHours) {
        this.openingHours = openingHours;
    }

    public MapSocialLinks getSocialLinks() {
        return socialLinks;
    }

    public void setSocialLinks(MapSocialLinks socialLinks) {
        this.socialLinks = socialLinks;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
