/*
 * A Serializable set of wallet styling values: id and name, header background color and image, and
 * the color, font and font size for the title, bar items and bar sub-items. Every value, sizes and
 * colors included, is a String, so callers convert them before use and must handle null for any
 * value never set. With no annotations, name-based mapping uses the field names as keys.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceWalletAppearance implements Serializable {

    private String id;
    /**
     * Capitalized while its accessors are getName and setName, so a field-based mapper uses the
     * key "Name" and a getter-based one uses "name".
     */
    private String Name;
    /**
     * Colors are kept as strings, and no format is checked here.
     */
    private String headerBgColor;
    private String headerBgImage;
    private String titleColor;
    private String titleFont;
    /**
     * Font sizes are strings; any conversion to a number happens outside this class, so a
     * malformed value fails only there.
     */
    private String titleFontSize;
    private String barItemFontColor;
    private String barItemFont;
    private String barItemFontSize;
    private String barSubItemFontColor;
    private String barSubItemFont;
    private String barSubItemFontSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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
}
