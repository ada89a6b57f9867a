/*
 * One menu category as an id and a display name, both strings; no list of products is held here.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderMenuCategories implements Serializable {

    private String categoryId;
    private String categoryName;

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
}
