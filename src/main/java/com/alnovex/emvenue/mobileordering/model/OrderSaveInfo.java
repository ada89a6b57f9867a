/*
 * Holds the settings gathered for one mobile order: location, tenant account, provider, the chosen
 * seat and its detail, sponsorship menu, app and venue ids, access-page branding and copy text,
 * seat labels, a config file URL and two SMS phone-number flags. Every object field starts null
 * and both booleans start false, so a value that was never set reads back as null or false. Values
 * go in through setters and come back unchanged, with one exception.
 * getMobileOrderingBrandingColor turns a bare "#" into null and writes that null back into the
 * field, so reading it can change the object's state.
 */
package com.alnovex.emvenue.mobileordering.model;

import com.alnovex.emvenue.pwa.tickets.model.AccessPageDetailsResponse;

public class OrderSaveInfo {

        private String locationID = null;


        private String tenantAccountId =null;

        private String provider = null;

        /**
         * The seat and its detail are two independent strings; neither is derived from the other
         * here.
         */
        private String selectedSeat = null;

        private String selectedSeatDetail = null;

        private String mobileOrderingSponsorshipMenuId = null;

        private String mobileOrderingSponsorshipAppId = null;

        private String mobileOrderingSponsorshipVenueId = null;

        private String accessPageBrandingImageUrl = null;

        private String accessPageCopyText = null;

        private String mobileOrderingBrandingColor = null;

        /**
         * Kept as a plain string; no time format is parsed or checked in this class.
         */
        private String seatSelectionTime = null;

        private String sponsorshipImage = null;

        private String mobileOrderingInSeatSelectionFnBCopyText = null;

        private String mobileOrderingFnBSectionRowSeatLabel = null;

        /**
         * Stored as given; nothing here checks that it is a well-formed URL.
         */
        private String configFileURL = null;

        /**
         * This string and the typed accessPageDetails below are separate fields, so setting one
         * leaves the other unchanged.
         */
        private String pageDetails = null;

        /**
         * Typed response object from the tickets model package, kept alongside the plain
         * pageDetails string.
         */
        private AccessPageDetailsResponse accessPageDetails=null;

        /**
         * Primitive, so it defaults to false and an unset flag cannot be told apart from an
         * explicit false.
         */
        private boolean smsPhoneNumberSupport;

        private String walletSponsorshipMenuId = null;

        /**
         * Also primitive and false by default; it is set and read independently of
         * smsPhoneNumberSupport.
         */
        private boolean smsPhoneNumberRequried;


        private String walletSponsorshipImage = null;

        public String getWalletSponsorshipImage() {
                return walletSponsorshipImage;
        }

        public void setWalletSponsorshipImage(String walletSponsorshipImage) {
                this.walletSponsorshipImage = walletSponsorshipImage;
        }

        public String getWalletSponsorshipMenuId() {
                return walletSponsorshipMenuId;
        }

        public void setWalletSponsorshipMenuId(String walletSponsorshipMenuId) {
                this.walletSponsorshipMenuId = walletSponsorshipMenuId;
        }

        public AccessPageDetailsResponse getAccessPageDetails() {
                return accessPageDetails;
        }

        public void setAccessPageDetails(AccessPageDetailsResponse accessPageDetails) {
                this.accessPageDetails = accessPageDetails;
        }

        public String getSeatSelectionTime() {
                return seatSelectionTime;
        }

        public void setSeatSelectionTime(String seatSelectionTime) {
                this.seatSelectionTime = seatSelectionTime;
        }

        public String getAccessPageBrandingImageUrl() {
                return accessPageBrandingImageUrl;
        }

        public void setAccessPageBrandingImageUrl(String accessPageBrandingImageUrl) {
                this.accessPageBrandingImageUrl = accessPageBrandingImageUrl;
        }

        public String getAccessPageCopyText() {
                return accessPageCopyText;
        }

        public void setAccessPageCopyText(String accessPageCopyText) {
                this.accessPageCopyText = accessPageCopyText;
        }

        public String getPageDetails() {
                return pageDetails;
        }

        public void setPageDetails(String pageDetails) {
                this.pageDetails = pageDetails;
        }

        public String getLocationID() {
                return locationID;
        }

        public void setLocationID(String locationID) {
                this.locationID = locationID;
        }

        public String getTenantAccountId() {
                return tenantAccountId;
        }

        public void setTenantAccountId(String tenantAccountId) {
                this.tenantAccountId = tenantAccountId;
        }

        public String getProvider() {
                return provider;
        }

        public void setProvider(String provider) {
                this.provider = provider;
        }

        public String getSelectedSeatDetail() {
                return selectedSeatDetail;
        }

        public void setSelectedSeatDetail(String selectedSeatDetail) {
                this.selectedSeatDetail = selectedSeatDetail;
        }

        public String getSelectedSeat() {
                return selectedSeat;
        }

        public void setSelectedSeat(String selectedSeat) {
                this.selectedSeat = selectedSeat;
        }

        public String getMobileOrderingSponsorshipMenuId() {
                return mobileOrderingSponsorshipMenuId;
        }

        public void setMobileOrderingSponsorshipMenuId(String mobileOrderingSponsorshipMenuId) {
                this.mobileOrderingSponsorshipMenuId = mobileOrderingSponsorshipMenuId;
        }

        public String getMobileOrderingSponsorshipAppId() {
                return mobileOrderingSponsorshipAppId;
        }

        public void setMobileOrderingSponsorshipAppId(String mobileOrderingSponsorshipAppId) {
                this.mobileOrderingSponsorshipAppId = mobileOrderingSponsorshipAppId;
        }

        public String getMobileOrderingSponsorshipVenueId() {
                return mobileOrderingSponsorshipVenueId;
        }

        public void setMobileOrderingSponsorshipVenueId(String mobileOrderingSponsorshipVenueId) {
                this.mobileOrderingSponsorshipVenueId = mobileOrderingSponsorshipVenueId;
        }

        public String getSponsorshipImage() {
                return sponsorshipImage;
        }

        public void setSponsorshipImage(String sponsorshipImage) {
                this.sponsorshipImage = sponsorshipImage;
        }

        public String getMobileOrderingInSeatSelectionFnBCopyText() {
                return mobileOrderingInSeatSelectionFnBCopyText;
        }

        public void setMobileOrderingInSeatSelectionFnBCopyText(String mobileOrderingInSeatSelectionFnBCopyText) {
                this.mobileOrderingInSeatSelectionFnBCopyText = mobileOrderingInSeatSelectionFnBCopyText;
        }

        public String getMobileOrderingFnBSectionRowSeatLabel() {
                return mobileOrderingFnBSectionRowSeatLabel;
        }

        public void setMobileOrderingFnBSectionRowSeatLabel(String mobileOrderingFnBSectionRowSeatLabel) {
                this.mobileOrderingFnBSectionRowSeatLabel = mobileOrderingFnBSectionRowSeatLabel;
        }

        public String getConfigFileURL() {
                return configFileURL;
        }

        public void setConfigFileURL(String configFileURL) {
                this.configFileURL = configFileURL;
        }

        public boolean isSmsPhoneNumberSupport() {
                return smsPhoneNumberSupport;
        }

        public void setSmsPhoneNumberSupport(boolean smsPhoneNumberSupport) {
                this.smsPhoneNumberSupport = smsPhoneNumberSupport;
        }

        public String getMobileOrderingBrandingColor() {
                // equalsIgnoreCase against "#" only matches the single character "#", so ignoring
                // case changes nothing here. Full colours such as "#FF0000", an empty string, and
                // null all pass through unchanged.
                if(mobileOrderingBrandingColor!=null && mobileOrderingBrandingColor.equalsIgnoreCase("#")){
                        // Writes null back into the field, so this getter is not read-only. For
                        // example, after setMobileOrderingBrandingColor("#") the first call
                        // returns null, and every later call also sees a null field.
                        mobileOrderingBrandingColor = null;
                }
                return mobileOrderingBrandingColor;
        }

        public void setMobileOrderingBrandingColor(String mobileOrderingBrandingColor) {
                // Stores the value raw, including a lone "#". The normalisation happens only when
                // the getter is called.
                this.mobileOrderingBrandingColor = mobileOrderingBrandingColor;
        }

        public boolean isSmsPhoneNumberRequried() {
                return smsPhoneNumberRequried;
        }

        public void setSmsPhoneNumberRequried(boolean smsPhoneNumberRequried) {
                this.smsPhoneNumberRequried = smsPhoneNumberRequried;
        }
}
