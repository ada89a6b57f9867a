/*
 * Describes one vendor point of interest for ordering: its id, title, detail image, icon URL,
 * post-order and cart texts, and tipping settings. It implements Serializable, and every field is
 * a String or an int, so instances can go through standard Java serialization. Tip acceptance and
 * both tip option lists are kept as raw strings, and nothing in this class parses them.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderVendor implements Serializable {

    private String poiId;
    private String poiTitle;
    private String poiDetailImage;
    private String poiIconUrl;
    private String vendorPostOrderText;
    private String vendorCartInfoText;
    /**
     * A string rather than a boolean, so how it is read as yes or no is left to callers.
     */
    private String vendorAcceptTips;

    /**
     * Flat tip amounts kept as one raw string; no separator or number format is checked here.
     */
    private String vendorTipFlatOptions;

    /**
     * Primitive int, so it is 0 when never set and an unset value cannot be told apart from an
     * explicit 0.
     */
    private int vendorAcceptTipsRelativeHours;
    /**
     * Percentage options are a separate raw string from the flat options, and are stored as given.
     */
    private String vendorTipPercentageOptions;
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
