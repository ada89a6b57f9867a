/*
 * Holds one appearance entry of the commerce configuration: an id, a name, and style values for a
 * header, a title, bar items, sub-items and a QR timer. Every value is kept as a plain string with
 * no parsing or checking, and the getters and setters only pass values through. Gson fills it by
 * reflection on the fields, so each JSON key is the field's own name, except for name.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceConfigAppearance implements Serializable {

    String id;
    @SerializedName(value = "default_name", alternate = {"name", "Name"})
    @Expose
    String name;
    String headerBgColor;
    String headerBgImage;
    String titleColor;
    String titleFont;
    String titleFontSize;
    /**
     * Each name in a multi-name declaration gets its own key; sizes stay strings, so a value like
     * "14" is never turned into a number here.
     */
    String barItemFontColor, barItemFont, barItemFontSize;
    String barSubItemFontColor, barSubItemFont, barSubItemFontSize;
    String qrTimerProgressColor, qrTimerFillColor;
    /**
     * Private unlike the rest, but Gson reaches private fields by reflection too, so it binds to
     * "primaryColor" the same way.
     */
    private String primaryColor;

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderBgColor() {
        return headerBgColor;
    }

    public void setHeaderBgColor(String headerBgColor) {
        this.headerBgColor = headerBgColor;
    }

    public String getHeaderBgImage() {
        return headerBgImage;
    }

    public void setHeaderBgImage(String headerBgImage) {
        this.headerBgImage = headerBgImage;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(String titleFont) {
        this.titleFont = titleFont;
    }

    public String getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(String titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public String getBarItemFontColor() {
        return barItemFontColor;
    }

    public void setBarItemFontColor(String barItemFontColor) {
        this.barItemFontColor = barItemFontColor;
    }

    public String getBarItemFont() {
        return barItemFont;
    }

    public void setBarItemFont(String barItemFont) {
        this.barItemFont = barItemFont;
    }

    public String getBarItemFontSize() {
        return barItemFontSize;
    }

    public void setBarItemFontSize(String barItemFontSize) {
        this.barItemFontSize = barItemFontSize;
    }

    public String getBarSubItemFontColor() {
        return barSubItemFontColor;
    }

    public void setBarSubItemFontColor(String barSubItemFontColor) {
        this.barSubItemFontColor = barSubItemFontColor;
    }

    public String getBarSubItemFont() {
        return barSubItemFont;
    }

    public void setBarSubItemFont(String barSubItemFont) {
        this.barSubItemFont = barSubItemFont;
    }

    public String getBarSubItemFontSize() {
        return barSubItemFontSize;
    }

    public void setBarSubItemFontSize(String barSubItemFontSize) {
        this.barSubItemFontSize = barSubItemFontSize;
    }

    public String getQrTimerFillColor() {
        return qrTimerFillColor;
    }

    public void setQrTimerFillColor(String qrTimerFillColor) {
        this.qrTimerFillColor = qrTimerFillColor;
    }

    public String getQrTimerProgressColor() {
        return qrTimerProgressColor;
    }

    public void setQrTimerProgressColor(String qrTimerProgressColor) {
        this.qrTimerProgressColor = qrTimerProgressColor;
    }
}
