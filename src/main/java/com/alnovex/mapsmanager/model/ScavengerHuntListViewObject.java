package com.alnovex.mapsmanager.model;

/**
 * Styling for a list: font, title font, text colour and the background colours of the cells and
 * the list. All values are unparsed strings that may be null.
 */
public class ScavengerHuntListViewObject {


    /**
     * Each field is public, so direct writes bypass the setters.
     */
    public String FONTSIZE;




    public String getFONTSIZE() {
        return FONTSIZE;
    }

    public void setFONTSIZE(String FONTSIZE) {
        this.FONTSIZE = FONTSIZE;
    }


    public String getCELLBGCOLOR() {
        return CELLBGCOLOR;
    }

    public void setCELLBGCOLOR(String CELLBGCOLOR) {
        this.CELLBGCOLOR = CELLBGCOLOR;
    }

    /**
     * Background colour of a single cell. It is separate from LISTBGCOLOR, which covers the whole
     * list.
     */
    public String CELLBGCOLOR;

    public String FONTNAME;

    /**
     * Gets the value of the FONTNAME property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFONTNAME() {
        return FONTNAME;
    }

    /**
     * Sets the value of the FONTNAME property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFONTNAME(String value) {
        this.FONTNAME = value;
    }

    public String LISTBGCOLOR;
    public String getLISTBGCOLOR() {
        return LISTBGCOLOR;
    }

    /**
     * Sets the value of the LISTBGCOLOR property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLISTBGCOLOR(String value) {
        this.LISTBGCOLOR = value;
    }


    public String TEXTCOLOR;


    public String getTEXTCOLOR() {
        return TEXTCOLOR;
    }

    public void setTEXTCOLOR(String tEXTCOLOR) {
        this.TEXTCOLOR = tEXTCOLOR;
    }
    /**
     * The title has its own font size and name, apart from FONTSIZE and FONTNAME for the body
     * text.
     */
    public String TITLEFONTSIZE;
    public String getTITLEFONTSIZE() {
        return TITLEFONTSIZE;
    }

    /**
     * Sets the value of the TITLEFONTSIZE property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTITLEFONTSIZE(String value) {
        this.TITLEFONTSIZE = value;
    }
    public String TITLEFONTNAME;


    /**
     * Gets the value of the TITLEFONTNAME property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTITLEFONTNAME() {
        return TITLEFONTNAME;
    }

    /**
     * Sets the value of the TITLEFONTNAME property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTITLEFONTNAME(String value) {
        this.TITLEFONTNAME = value;
    }

}
