/*
 * Holds a copyText string and a menuId string, parsed by Gson from keys with the same names.
 * @Expose keeps both included when Gson is limited to exposed fields.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Primary implements Serializable {

    @SerializedName("copyText")
    @Expose
    private String copyText;

    @SerializedName("menuId")
    @Expose
    private String menuId;

    public String getCopyText() {
        return copyText;
    }

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
