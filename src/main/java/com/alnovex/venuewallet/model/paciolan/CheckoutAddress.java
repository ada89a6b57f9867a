/*
 * Holds one postal address for checkout as strings: a type, up to four address lines, locality,
 * region, postal code and country code. Nothing is normalized or validated, so an address with
 * only address1 set leaves the other three lines null rather than empty.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;

public class CheckoutAddress implements Serializable {
    private String type;
    /**
     * The four lines are independent slots; a two-line address fills address1 and address2 and
     * leaves address3 and address4 null.
     */
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String locality;
    private String region;
    /**
     * A string, so postal codes with letters or leading zeros, such as 02134, keep their exact
     * form.
     */
    private String postalCode;
    private String countryCode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
