/*
 * Carries one tenant account's ordering configuration. It includes app, venue, team and account
 * identifiers, access-page branding and copy, a config file URL, an API key, an auto-store ticket
 * account email, a primary branding colour, and two nested property objects for mobile-ordering
 * and wallet settings. Every field starts null and is read and written through plain accessors.
 * The one exception is the primary colour getter, which adds a leading "#" to the stored value
 * each time it is read.
 */
package com.alnovex.emvenue.mobileordering.model;

public class OrderTenantAccountConfig {

    private String appId = null;

    private String venueId = null;

    private String sportsTeamId = null;

    /**
     * This account id and tenantAccountID further down are separate fields; neither is filled from
     * the other in this class.
     */
    private String ticketmasterTenantAccountId = null;

    private String accessPageBrandingImageUrl = null;

    private String configFileURL = null;

    private String accessPageCopyText = null;

    private String emkitAPIKey = null;

    private String autoStoreTicketAccountEmail = null;

    private String tenantAccountID = null;

    /**
     * Held as a plain string here, whereas OrderSaveInfo keeps a typed AccessPageDetailsResponse
     * under the same name; this class does no conversion between the two.
     */
    private String accessPageDetails = null;

    private String primaryBrandingColor = null;

    /**
     * Null until set, so callers must check it before reading nested wallet properties.
     */
    private OrderMyWalletConfigProperties myWalletConfigProperties;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public OrderMyWalletConfigProperties getMyWalletConfigProperties() {
        return myWalletConfigProperties;
    }

    public void setMyWalletConfigProperties(OrderMyWalletConfigProperties myWalletConfigProperties) {
        this.myWalletConfigProperties = myWalletConfigProperties;
    }

    public String getConfigFileURL() {
        return configFileURL;
    }

    public void setConfigFileURL(String configFileURL) {
        this.configFileURL = configFileURL;
    }

    public String getSportsTeamId() {
        return sportsTeamId;
    }

    public void setSportsTeamId(String sportsTeamId) {
        this.sportsTeamId = sportsTeamId;
    }

    public String getTicketmasterTenantAccountId() {
        return ticketmasterTenantAccountId;
    }

    public void setTicketmasterTenantAccountId(String ticketmasterTenantAccountId) {
        this.ticketmasterTenantAccountId = ticketmasterTenantAccountId;
    }

    public String getAccessPageBrandingImageUrl() {
        return accessPageBrandingImageUrl;
    }

    public void setAccessPageBrandingImageUrl(String accessPageBrandingImageUrl) {
        this.accessPageBrandingImageUrl = accessPageBrandingImageUrl;
    }

    /**
     * Like the wallet properties, this nested object is null until its setter runs.
     */
    private OrderMobileOrderingConfigProperties mobileOrderingConfigProperties;

    public OrderMobileOrderingConfigProperties getMobileOrderingConfigProperties() {
        return mobileOrderingConfigProperties;
    }

    public void setMobileOrderingConfigProperties(OrderMobileOrderingConfigProperties mobileOrderingConfigProperties) {
        this.mobileOrderingConfigProperties = mobileOrderingConfigProperties;
    }

    public String getAccessPageCopyText() {
        return accessPageCopyText;
    }

    public void setAccessPageCopyText(String accessPageCopyText) {
        this.accessPageCopyText = accessPageCopyText;
    }

    public String getEmkitAPIKey() {
        return emkitAPIKey;
    }

    public void setEmkitAPIKey(String emkitAPIKey) {
        this.emkitAPIKey = emkitAPIKey;
    }

    public String getAutoStoreTicketAccountEmail() {
        return autoStoreTicketAccountEmail;
    }

    public void setAutoStoreTicketAccountEmail(String autoStoreTicketAccountEmail) {
        this.autoStoreTicketAccountEmail = autoStoreTicketAccountEmail;
    }

    public String getTenantAccountID() {
        return tenantAccountID;
    }

    public void setTenantAccountID(String tenantAccountID) {
        this.tenantAccountID = tenantAccountID;
    }

    public String getAccessPageDetails() {
        return accessPageDetails;
    }

    public void setAccessPageDetails(String accessPageDetails) {
        this.accessPageDetails = accessPageDetails;
    }

    public String getPrimaryBrandingColor() {
        // Adds "#" only when it is missing. For example, "1A2B3C" gives "#1A2B3C", "#1A2B3C" is
        // returned as is, and an empty stored value gives "#". A lone "#" is the value that
        // OrderSaveInfo's branding-colour getter maps to null.
        if(primaryBrandingColor!=null) {
            return primaryBrandingColor.startsWith("#") ? primaryBrandingColor : "#" + primaryBrandingColor;
        }else {
            // A missing colour stays null rather than becoming "#".
            return null;
        }
    }

    public void setPrimaryBrandingColor(String primaryBrandingColor) {
        // Stored without normalising, so the field itself may lack the "#" that the getter adds.
        this.primaryBrandingColor = primaryBrandingColor;
    }
}
