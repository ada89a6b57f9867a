/*
 * Describes one category a point of interest belongs to, with name, id, type and ordinal all held
 * as strings and mapped to JSON keys by Gson annotations.
 */
package com.alnovex.emvenue.mobileordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPoiMultiCategories implements Serializable
{
    @Expose
    @SerializedName("category_name")
    private String categoryName;

    @Expose
    @SerializedName("category_id")
    private String categoryid;

    /**
     * Its JSON key is camel-case "categoryType", while the other three keys here are snake-case.
     */
    @Expose
    @SerializedName("categoryType")
    private String category_type;

    /**
     * The ordinal is a string, so ordering by it directly is textual: "10" sorts before "9" unless
     * the caller parses it to a number first.
     */
    @Expose
    @SerializedName("ordinal_number")
    private String ordinalNumber;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getOrdinalNumber() {
        return ordinalNumber;
    }

    public void setOrdinalNumber(String ordinalNumber) {
        this.ordinalNumber = ordinalNumber;
    }
}
