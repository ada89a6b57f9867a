/*
 * Holds the mobile ordering settings as plain properties: section, row and seat labels and copy
 * text for food-and-beverage and merchandise in-seat selection, sponsorship venue, menu and app
 * identifiers, branding colours, SMS phone number flags and page details. Every setter stores its
 * argument unchanged. Every getter returns the stored value, except the button colour getter,
 * which adds a leading '#' on read. String fields start as null and the two boolean flags start as
 * false, so any setting that was never supplied reads as null or false.
 */
package com.alnovex.emvenue.mobileordering.model;

public class OrderMobileOrderingConfigProperties
{
    private String mobileOrderingFnBSectionRowSeatLabel;
    private String mobileOrderingInSeatSelectionFnBCopyText;
    private String mobileOrderingInSeatSelectionMerchCopyText;
    private String mobileOrderingMerchSectionRowSeatLabel;
    private String mobileOrderingPrimaryBrandingColorFont;
    private String mobileOrderingSponsorshipVenueId;
    private String mobileOrderingSponsorshipMenuId;
    private String mobileOrderingSponsorshipAppId;
    /**
     * Kept exactly as given to the setter. The '#' prefix is added only when the value is read, so
     * the field itself may hold a colour without it.
     */
    private String mobileOrderingPrimaryBrandingColorBtn;
    /**
     * Primitive flags default to false, so an unset value reads the same as an explicit false.
     */
    private boolean mobileOrderingSmsPhoneNumberSupported;
    /**
     * Nothing here ties this flag to the supported flag, so both can be set independently,
     * including required true with supported false.
     */
    private boolean mobileOrderingSmsPhoneNumberRequired;
    private String mobileOrderingPageDetails;

    public String getMobileOrderingPageDetails() {
        return mobileOrderingPageDetails;
    }

    public void setMobileOrderingPageDetails(String mobileOrderingPageDetails) {
        this.mobileOrderingPageDetails = mobileOrderingPageDetails;
    }

    public String getMobileOrderingFnBSectionRowSeatLabel() {
        return mobileOrderingFnBSectionRowSeatLabel;
    }

    public void setMobileOrderingFnBSectionRowSeatLabel(String mobileOrderingFnBSectionRowSeatLabel) {
        this.mobileOrderingFnBSectionRowSeatLabel = mobileOrderingFnBSectionRowSeatLabel;
    }

    public String getMobileOrderingInSeatSelectionMerchCopyText() {
        return mobileOrderingInSeatSelectionMerchCopyText;
    }

    public void setMobileOrderingInSeatSelectionMerchCopyText(String mobileOrderingInSeatSelectionMerchCopyText) {
        this.mobileOrderingInSeatSelectionMerchCopyText = mobileOrderingInSeatSelectionMerchCopyText;
    }

    public String getMobileOrderingSponsorshipVenueId() {
        return mobileOrderingSponsorshipVenueId;
    }

    public void setMobileOrderingSponsorshipVenueId(String mobileOrderingSponsorshipVenueId) {
        this.mobileOrderingSponsorshipVenueId = mobileOrderingSponsorshipVenueId;
    }

    public String getMobileOrderingMerchSectionRowSeatLabel() {
        return mobileOrderingMerchSectionRowSeatLabel;
    }

    public void setMobileOrderingMerchSectionRowSeatLabel(String mobileOrderingMerchSectionRowSeatLabel) {
        this.mobileOrderingMerchSectionRowSeatLabel = mobileOrderingMerchSectionRowSeatLabel;
    }

    public String getMobileOrderingSponsorshipAppId() {
        return mobileOrderingSponsorshipAppId;
    }

    public void setMobileOrderingSponsorshipAppId(String mobileOrderingSponsorshipAppId) {
        this.mobileOrderingSponsorshipAppId = mobileOrderingSponsorshipAppId;
    }

    public String getMobileOrderingSponsorshipMenuId() {
        return mobileOrderingSponsorshipMenuId;
    }

    public void setMobileOrderingSponsorshipMenuId(String mobileOrderingSponsorshipMenuId) {
        this.mobileOrderingSponsorshipMenuId = mobileOrderingSponsorshipMenuId;
    }

    public String getMobileOrderingInSeatSelectionFnBCopyText() {
        return mobileOrderingInSeatSelectionFnBCopyText;
    }

    public void setMobileOrderingInSeatSelectionFnBCopyText(String mobileOrderingInSeatSelectionFnBCopyText) {
        this.mobileOrderingInSeatSelectionFnBCopyText = mobileOrderingInSeatSelectionFnBCopyText;
    }

    public boolean isMobileOrderingSmsPhoneNumberSupported() {
        return mobileOrderingSmsPhoneNumberSupported;
    }

    public void setMobileOrderingSmsPhoneNumberSupported(boolean mobileOrderingSmsPhoneNumberSupported) {
        this.mobileOrderingSmsPhoneNumberSupported = mobileOrderingSmsPhoneNumberSupported;
    }

    public String getMobileOrderingPrimaryBrandingColorBtn() {
        // A null colour is passed through as null rather than turned into a lone '#'.
        if(mobileOrderingPrimaryBrandingColorBtn != null) {
            // Prefixes '#' only when it is missing: stored "FF6600" reads as "#FF6600", while
            // stored "#FF6600" is returned unchanged. The check runs on each call and nothing is
            // written back to the field.
            return mobileOrderingPrimaryBrandingColorBtn.startsWith("#") == true ? mobileOrderingPrimaryBrandingColorBtn : "#" + mobileOrderingPrimaryBrandingColorBtn;
        } else {
            return null;
        }
    }

    /**
     * Stores the raw value, so a later get may return a different string than the one set here
     * because of the prefix rule in the getter.
     */
    public void setMobileOrderingPrimaryBrandingColorBtn(String mobileOrderingPrimaryBrandingColorBtn) {
        this.mobileOrderingPrimaryBrandingColorBtn = mobileOrderingPrimaryBrandingColorBtn;
    }

    /**
     * Unlike the button colour, the font colour gets no '#' prefix and is returned exactly as
     * stored.
     */
    public String getMobileOrderingPrimaryBrandingColorFont() {
        return mobileOrderingPrimaryBrandingColorFont;
    }

    public void setMobileOrderingPrimaryBrandingColorFont(String mobileOrderingPrimaryBrandingColorFont) {
        this.mobileOrderingPrimaryBrandingColorFont = mobileOrderingPrimaryBrandingColorFont;
    }

    public boolean isMobileOrderingSmsPhoneNumberRequired() {
        return mobileOrderingSmsPhoneNumberRequired;
    }

    public void setMobileOrderingSmsPhoneNumberRequired(boolean mobileOrderingSmsPhoneNumberRequired) {
        this.mobileOrderingSmsPhoneNumberRequired = mobileOrderingSmsPhoneNumberRequired;
    }

}
