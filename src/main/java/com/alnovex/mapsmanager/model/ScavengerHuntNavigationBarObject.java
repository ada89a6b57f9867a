package com.alnovex.mapsmanager.model;

/**
 * Navigation bar styling: background image, font, text colour, tint colour and title text. Every
 * value is a string and may be null.
 */
public class ScavengerHuntNavigationBarObject {


    public String BGIMAGE;

    /**
     * Gets the value of the BGIMAGE property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBGIMAGE() {
        return BGIMAGE;
    }

    /**
     * Sets the value of the BGIMAGE property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBGIMAGE(String value) {
        this.BGIMAGE = value;
    }

    public String FONTSIZE;

    /**
     * Gets the value of the FONTSIZE property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFONTSIZE() {
        return FONTSIZE;
    }

    /**
     * Sets the value of the FONTSIZE property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFONTSIZE(String value) {
        this.FONTSIZE = value;
    }

    /**
     * The getter for this field is further down, after the title accessors.
     */
    public String FONTNAME;


    /**
     * Text colour and tint colour are stored separately, so setting one leaves the other
     * unchanged.
     */
    public String TEXTCOLOR;

    public String getTINTCOLOR() {
        return TINTCOLOR;
    }

    public void setTINTCOLOR(String TINTCOLOR) {
        this.TINTCOLOR = TINTCOLOR;
    }

    public String TINTCOLOR;


    public void setFONTNAME(String value) {
        this.FONTNAME = value;
    }

    /**
     * Gets the value of the TEXTCOLOR property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTEXTCOLOR() {
        return TEXTCOLOR;
    }

    /**
     * Sets the value of the TEXTCOLOR property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTEXTCOLOR(String value) {
        this.TEXTCOLOR = value;
    }



    /**
     * This is the text shown in the bar, not a style value.
     */
    public String TITLE;

    /**
     * Gets the value of the TITLE property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTITLE() {
        return TITLE;
    }

    /**
     * Sets the value of the TITLE property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTITLE(String value) {
        this.TITLE = value;
    }

    public String getFONTNAME() {
        return FONTNAME;
    }

}
