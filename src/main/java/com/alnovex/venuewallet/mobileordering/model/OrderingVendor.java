/*
 * Describes the vendor behind an order: its point-of-interest id, title, images, tipping settings
 * and texts to show. All values are read as given by Gson, and the class makes no decision from
 * them. The tipping fields are strings, apart from the relative-hours int, so parsing them and
 * checking them together is left to the code that reads this bean.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderingVendor implements Serializable{

    private String poiId;
    private String poiTitle;
    private String poiDetailImage;
    private String poiIconUrl;
    /**
     * A String rather than a boolean, so callers compare its text themselves; null means the key
     * was absent.
     */
    private String vendorAcceptTips;
    /**
     * A primitive int, so a missing key leaves it at 0, the same value as an explicit zero.
     */
    private int vendorAcceptTipsRelativeHours;
    /**
     * Stored as one string; splitting it into separate choices, if needed, is done by callers.
     */
    private String vendorTipPercentageOptions;
    /**
     * Stored as one string, kept apart from the percentage options.
     */
    private String vendorTipFlatOptions;
    private String vendorPostOrderText;
    private String vendorCartInfoText;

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

    public String getPoiTitle() {
        return poiTitle;
    }

    public void setPoiTitle(String poiTitle) {
        this.poiTitle = poiTitle;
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

    public String getVendorCartInfoText() {
        return vendorCartInfoText;
    }

    public void setVendorCartInfoText(String vendorCartInfoText) {
        this.vendorCartInfoText = vendorCartInfoText;
    }
}
