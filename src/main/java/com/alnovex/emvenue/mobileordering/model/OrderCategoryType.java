/*
 * Holds one category for a filter list: its name, a nullable Boolean checkbox state and a
 * primitive flag for the apply button.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderCategoryType implements Serializable {

    private String categoryName;
    /**
     * isCheckBoxEnable is a Boolean object, so it can be null and unboxing getCheckBoxEnable()
     * into a boolean would throw NullPointerException; isFilterApplyBtnClicked defaults to false.
     */
    private Boolean isCheckBoxEnable;
    private boolean isFilterApplyBtnClicked;


    public boolean isFilterApplyBtnClicked() {
        return isFilterApplyBtnClicked;
    }

    public void setFilterApplyBtnClicked(boolean filterApplyBtnClicked) {
        isFilterApplyBtnClicked = filterApplyBtnClicked;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Boolean getCheckBoxEnable() {
        return isCheckBoxEnable;
    }

    public void setCheckBoxEnable(Boolean checkBoxEnable) {
        isCheckBoxEnable = checkBoxEnable;
    }
}
