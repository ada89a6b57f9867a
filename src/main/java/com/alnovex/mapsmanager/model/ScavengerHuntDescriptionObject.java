/*
 * Holds a description's font size and font name as strings, reachable through the public fields as
 * well as the get/set pairs.
 */
package com.alnovex.mapsmanager.model;

public class ScavengerHuntDescriptionObject {


    public String getFONTSIZE() {
        return FONTSIZE;
    }

    public void setFONTSIZE(String FONTSIZE) {
        this.FONTSIZE = FONTSIZE;
    }

    public String getFONTNAME() {
        return FONTNAME;
    }

    public void setFONTNAME(String FONTNAME) {
        this.FONTNAME = FONTNAME;
    }

    public String FONTSIZE;
    public String FONTNAME;
}
