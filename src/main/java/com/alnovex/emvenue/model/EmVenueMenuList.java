package com.alnovex.emvenue.model;

import java.util.ArrayList;

import java.io.Serializable;

public class EmVenueMenuList implements Serializable {

    private ArrayList<EmVenueSubMenuList> subMenuList;
    private String menuId;

    public ArrayList<EmVenueSubMenuList> getSubMenuList() {
        return subMenuList;
    }

    public void setSubMenuList(ArrayList<EmVenueSubMenuList> subMenuList) {
        this.subMenuList = subMenuList;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
