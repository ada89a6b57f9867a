/*
 * Vendor list styles LISTVIEW and CAROUSAL, each carrying a public integer code, 0 and 1.
 */
package com.alnovex.emvenue.mobileordering.utils;

public enum MobileOrderingVendorListStyle {

    LISTVIEW(0),
    CAROUSAL(1);

    public int styleCode;

    MobileOrderingVendorListStyle(int styleCode) {
        this.styleCode = styleCode;
    }

}
