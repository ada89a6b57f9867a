/*
 * Holds serializable details for a page: logo, info text, an id, a title and an integer enumId.
 */
package com.alnovex.emvenue.mobileordering.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileOrderingPageDetails implements Serializable {

    /**
     * Only pageLogo and pageInfoText map from snake_case keys; enumId, id and title bind to JSON
     * keys spelled like the fields.
     */
    @SerializedName("page_logo")
    private String pageLogo;
    @SerializedName("page_info_text")
    private String pageInfoText;
    /**
     * enumId is a primitive, so it reads 0 when its key is absent from the JSON.
     */
    private int enumId;
    private String id;
    private String title;

    public String getPageLogo() {
        return pageLogo;
    }

    public void setPageLogo(String pageLogo) {
        this.pageLogo = pageLogo;
    }

    public String getPageInfoText() {
        return pageInfoText;
    }

    public void setPageInfoText(String pageInfoText) {
        this.pageInfoText = pageInfoText;
    }

    public int getEnumId() {
        return enumId;
    }

    public void setEnumId(int enumId) {
        this.enumId = enumId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
