/*
 * Models one point of interest as parsed from JSON with Gson, together with the vendor it belongs
 * to and that vendor's ordering settings such as tips, cart text and post-order text. Fields map
 * to JSON keys through @SerializedName where present and through the Java field name otherwise, so
 * renaming an unannotated field changes its JSON key. The @Expose marks only matter if the Gson
 * instance is built to exclude fields without @Expose. In that mode the unmarked fields here are
 * neither read nor written. Each accessor simply gets or sets one field.
 */
package com.alnovex.emvenue.mobileordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderPoiList implements Serializable
{
    /**
     * Two integer levels are kept, mapLevel and posLevel, and both default to 0. The string
     * levelId further down comes from its own JSON key and is not derived from either.
     */
    private int mapLevel;
    private int id;
    /**
     * The JSON key is camel-case "poiDescription" while the Java field uses an underscore. Most
     * fields below are the reverse, with snake-case keys mapped onto camel-case fields.
     */
    @SerializedName("poiDescription")
    @Expose
    private String poi_description;
    private String deeplink;

    /**
     * Because the class is Serializable, Java serialization of an instance also needs the element
     * type of this list and the types of the position and vendor fields to be Serializable, or it
     * throws NotSerializableException.
     */
    private ArrayList<OrderThumbnailImages> thumbnailImages;
    private OrderPosition position;
    /**
     * Visibility is kept as a string, not a boolean, so callers must compare the text themselves.
     */
    private String visible;
    /**
     * Boxed Doubles stay null when the coordinate is absent from the JSON, which lets callers tell
     * a missing value apart from 0.0. Unboxing a null throws.
     */
    private Double latitude;
    private Double longitude;

    private OrderVendor vendor;
    /**
     * Tip acceptance is a string, and the relative hours beside it is an int that reads 0 when
     * absent.
     */
    private String vendorAcceptTips;
    private int vendorAcceptTipsRelativeHours;
    /**
     * Tip options are kept as single unparsed strings, and splitting them into individual values
     * is left to the caller.
     */
    private String vendorTipPercentageOptions;
    private String vendorTipFlatOptions;
    private String vendorPostOrderText;
    private String vendorCartInfoText;

    /**
     * The string poiId (key "poi_id") is separate from the integer id above, and each is filled
     * only from its own JSON key.
     */
    @Expose
    @SerializedName("poi_id")
    private String poiId;

    @Expose@SerializedName("poi_category_id")
    private String poiCategoryId;

    @Expose
    @SerializedName("poi_category_name")
    private String poiCategoryName;
    private int posLevel;

    @Expose@SerializedName("level_id")
    private String levelId;

    @Expose@SerializedName("poi_title")
    private String poiTitle;

    @Expose@SerializedName("poi_subtext")
    private String poiSubtext;

    @Expose@SerializedName("poi_detail_image")
    private String poiDetailImage;

    @Expose@SerializedName("poi_icon_url")
    private String poiIconUrl;

    @Expose@SerializedName("poi_action_type")
    private String poiActionType;

    @Expose@SerializedName("poi_icon")
    private String poiIcon;

    @Expose@SerializedName("poi_telephone_number")
    private String poiTelephoneNumber;

    @Expose@SerializedName("poi_website_url")
    private String poiWebsiteUrl;

    /**
     * Five generic metadata slots map to the keys custom_metadata_1 through custom_metadata_5, and
     * this class gives them no fixed meaning.
     */
    @Expose@SerializedName("custom_metadata_1")
    private String customMetadata1;

    @Expose@SerializedName("custom_metadata_2")
    private String customMetadata2;

    @Expose@SerializedName("custom_metadata_3")
    private String customMetadata3;

    @Expose@SerializedName("custom_metadata_4")
    private String customMetadata4;

    @Expose@SerializedName("custom_metadata_5")
    private String customMetadata5;

    @SerializedName("custom_metadata_6")
    private String customMetadata6;

    /**
     * Each entry carries a category name, id, type and ordinal as strings, letting one point
     * belong to several categories beside the single poiCategoryId and poiCategoryName.
     */
    @Expose@SerializedName("poi_multi_categories")
    private ArrayList<OrderPoiMultiCategories> poiMultiCategories;

    public int getPosLevel() {
        return posLevel;
    }

    public void setPosLevel(int posLevel) {
        this.posLevel = posLevel;
    }

    public int getMapLevel() {
        return mapLevel;
    }

    public void setMapLevel(int mapLevel) {
        this.mapLevel = mapLevel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The getter and setter names keep the field's underscore, while the JSON still uses the key
     * "poiDescription".
     */
    public String getPoi_description() {
        return poi_description;
    }

    public void setPoi_description(String poi_description) {
        this.poi_description = poi_description;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public ArrayList<OrderThumbnailImages> getThumbnailImages() {
        return thumbnailImages;
    }

    public void setThumbnailImages(ArrayList<OrderThumbnailImages> thumbnailImages) {
        this.thumbnailImages = thumbnailImages;
    }

    public OrderPosition getPosition() {
        return position;
    }

    public void setPosition(OrderPosition position) {
        this.position = position;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * May return null, and assigning the result to a primitive double without a check throws
     * NullPointerException.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public OrderVendor getVendor() {
        return vendor;
    }

    public void setVendor(OrderVendor vendor) {
        this.vendor = vendor;
    }

    public String getVendorAcceptTips() {
        return vendorAcceptTips;
    }

    public void setVendorAcceptTips(String vendorAcceptTips) {
        this.vendorAcceptTips = vendorAcceptTips;
    }

    public int getVendorAcceptTipsRelativeHours() {
        return vendorAcceptTipsRelativeHours;
    }

    public void setVendorAcceptTipsRelativeHours(int vendorAcceptTipsRelativeHours) {
        this.vendorAcceptTipsRelativeHours = vendorAcceptTipsRelativeHours;
    }

    public String getVendorTipPercentageOptions() {
        return vendorTipPercentageOptions;
    }

    public void setVendorTipPercentageOptions(String vendorTipPercentageOptions) {
        this.vendorTipPercentageOptions = vendorTipPercentageOptions;
    }

    public String getVendorPostOrderText() {
        return vendorPostOrderText;
    }

    public void setVendorPostOrderText(String vendorPostOrderText) {
        this.vendorPostOrderText = vendorPostOrderText;
    }

    public String getVendorTipFlatOptions() {
        return vendorTipFlatOptions;
    }

    public void setVendorTipFlatOptions(String vendorTipFlatOptions) {
        this.vendorTipFlatOptions = vendorTipFlatOptions;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiCategoryId() {
        return poiCategoryId;
    }

    public void setPoiCategoryId(String poiCategoryId) {
        this.poiCategoryId = poiCategoryId;
    }

    public String getPoiCategoryName() {
        return poiCategoryName;
    }

    public void setPoiCategoryName(String poiCategoryName) {
        this.poiCategoryName = poiCategoryName;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getPoiTitle() {
        return poiTitle;
    }

    public void setPoiTitle(String poiTitle) {
        this.poiTitle = poiTitle;
    }

    public String getPoiSubtext() {
        return poiSubtext;
    }

    public void setPoiSubtext(String poiSubtext) {
        this.poiSubtext = poiSubtext;
    }

    public String getPoiDetailImage() {
        return poiDetailImage;
    }

    public void setPoiDetailImage(String poiDetailImage) {
        this.poiDetailImage = poiDetailImage;
    }

    public String getPoiIconUrl() {
        return poiIconUrl;
    }

    public void setPoiIconUrl(String poiIconUrl) {
        this.poiIconUrl = poiIconUrl;
    }

    public String getPoiActionType() {
        return poiActionType;
    }

    public void setPoiActionType(String poiActionType) {
        this.poiActionType = poiActionType;
    }

    public String getPoiIcon() {
        return poiIcon;
    }

    public void setPoiIcon(String poiIcon) {
        this.poiIcon = poiIcon;
    }

    public String getPoiTelephoneNumber() {
        return poiTelephoneNumber;
    }

    public void setPoiTelephoneNumber(String poiTelephoneNumber) {
        this.poiTelephoneNumber = poiTelephoneNumber;
    }

    public String getPoiWebsiteUrl() {
        return poiWebsiteUrl;
    }

    public void setPoiWebsiteUrl(String poiWebsiteUrl) {
        this.poiWebsiteUrl = poiWebsiteUrl;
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

    public String getCustomMetadata3() {
        return customMetadata3;
    }

    public void setCustomMetadata3(String customMetadata3) {
        this.customMetadata3 = customMetadata3;
    }

    public String getCustomMetadata4() {
        return customMetadata4;
    }

    public void setCustomMetadata4(String customMetadata4) {
        this.customMetadata4 = customMetadata4;
    }

    public String getCustomMetadata5() {
        return customMetadata5;
    }

    public void setCustomMetadata5(String customMetadata5) {
        this.customMetadata5 = customMetadata5;
    }

    public String getCustomMetadata6() {
        return customMetadata6;
    }

    public void setCustomMetadata6(String customMetadata6) {
        this.customMetadata6 = customMetadata6;
    }

    /**
     * Returns the stored list itself, which is null when the JSON had no "poi_multi_categories"
     * key.
     */
    public ArrayList<OrderPoiMultiCategories> getPoiMultiCategories() {
        return poiMultiCategories;
    }

    public void setPoiMultiCategories(ArrayList<OrderPoiMultiCategories> poiMultiCategories) {
        this.poiMultiCategories = poiMultiCategories;
    }

    public String getVendorCartInfoText() {
        return vendorCartInfoText;
    }

    public void setVendorCartInfoText(String vendorCartInfoText) {
        this.vendorCartInfoText = vendorCartInfoText;
    }

}
