/*
 * Holds one event category's numeric id and its name.
 */
package com.alnovex.emvenue.model;

public class EmvenueEventCategoriesList {


    private int categoryId;
    private String name;

    /**
     * The accessors carry an m prefix that the fields lack; getmCategoryName returns the name
     * field.
     */
    public int getmCategoryId() {
        return categoryId;
    }

    public void setmCategoryId(int mCategoryId) {
        this.categoryId = mCategoryId;
    }

    public String getmCategoryName() {
        return name;
    }

    public void setmCategoryName(String mCategoryName) {
        this.name = mCategoryName;
    }
}
