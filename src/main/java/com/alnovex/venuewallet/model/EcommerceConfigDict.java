/*
 * Carries the configuration dictionary in two shapes side by side. One shape is camelCase fields
 * bound to keys equal to their names; the other is wallet-prefixed fields bound to PascalCase keys
 * such as "CreditCards" and "Appearance". Gson fills whichever keys the JSON holds and leaves the
 * other fields null or false. The V2Config field holds another dictionary of this same class, so a
 * nested block is parsed by the same rules. Getters return the stored references themselves, so
 * changing a returned list changes this object.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes every non-null object it refers to, so each nested
 * type must implement Serializable or writing fails with NotSerializableException.
 */
public class EcommerceConfigDict implements Serializable {

    /**
     * Lists and arrays stay null, not empty, when their key is absent, so callers must check for
     * null before iterating.
     */
    ArrayList<EcommerceConfigBinNumbers> binNumbers;
    EcommerceConfigSettings settings;
    EcommerceConfigCreditCards creditCards;
    EcommerceConfigBenefits benefits;
    EcommerceConfigSvCards svCards;
    EcommerceConfigPayWithCash payWithCash;
    ArrayList<EcommerceConfigSections> sections;
    /**
     * Bound to "tipsPercentage", while walletTipsPercentage takes "TipsPercentage"; Gson matches
     * keys case-sensitively, so the two fill independently and a payload may set either or both.
     */
    String[] tipsPercentage;
    EcommerceConfigSponsorBar sponsorBar;
    /**
     * Elements come from the "appearance" key as EcommerceConfigAppearance; the "Appearance" key
     * instead fills walletAppearance with a different element type.
     */
    ArrayList<EcommerceConfigAppearance> appearance;
    String termsOfService;

    @SerializedName("Coupons")
    @Expose
    ArrayList<EcommerceWalletCardsData> walletCoupons;
    @SerializedName("CreditCards")
    @Expose
    ArrayList<VenueWalletCreditCardsData> walletCreditCards;
    @SerializedName("CompCard")
    @Expose
    ArrayList<EcommerceWalletCardsData> walletCompCard;
    @SerializedName("PromotionalCards")
    @Expose
    ArrayList<EcommerceWalletCardsData> walletPromotionalCards;
    @SerializedName("STMCards")
    @Expose
    ArrayList<VenueWalletStmCardsData> walletSTMCards;
    @SerializedName("LoadedValue")
    @Expose
    ArrayList<VenueWalletLoadedValueData> walletLoadedValue;
    @SerializedName("CategoryTitles")
    @Expose
    VenueWalletCategoryTitlesData walletCategoryTitles;
    @SerializedName("TipsPercentage")
    @Expose
    String[] walletTipsPercentage;
    @SerializedName("Appearance")
    @Expose
    private ArrayList<EcommerceWalletAppearance> walletAppearance;
    /**
     * Primitive, so an absent "DirectPaymentSupported" reads as false and cannot be told apart
     * from an explicit false.
     */
    @SerializedName("DirectPaymentSupported")
    @Expose
    boolean walletDirectPaymentSupported;
    /**
     * Recursive: the nested object may hold its own "V2Config", and each level is parsed by the
     * same mapping; the field is null when the key is missing.
     */
    @SerializedName("V2Config")
    @Expose
    private EcommerceConfigDict walletV2Config;

    /**
     * These four private fields have no annotation, so they bind to "appSpecificAPI", "errorMap",
     * "defaultCard" and "event" exactly as written.
     */
    private ArrayList<AppSpecificAPI> appSpecificAPI;
    private ArrayList<EcommerceConfigErrorMap> errorMap;
    private EcommerceDefaultCard defaultCard;
    private EcommerceConfigEvent event;

    public EcommerceDefaultCard getDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(EcommerceDefaultCard defaultCard) {
        this.defaultCard = defaultCard;
    }

    public EcommerceConfigEvent getEvent() {
        return event;
    }

    public void setEvent(EcommerceConfigEvent event) {
        this.event = event;
    }

    public ArrayList<AppSpecificAPI> getAppSpecificAPI() {
        return appSpecificAPI;
    }

    public void setAppSpecificAPI(ArrayList<AppSpecificAPI> appSpecificAPI) {
        this.appSpecificAPI = appSpecificAPI;
    }

    public ArrayList<VenueWalletCreditCardsData> getWalletCreditCards() {
        return walletCreditCards;
    }

    public void setWalletCreditCards(ArrayList<VenueWalletCreditCardsData> walletCreditCards) {
        this.walletCreditCards = walletCreditCards;
    }

    public boolean isWalletDirectPaymentSupported() {
        return walletDirectPaymentSupported;
    }

    public void setWalletDirectPaymentSupported(boolean walletDirectPaymentSupported) {
        this.walletDirectPaymentSupported = walletDirectPaymentSupported;
    }

    public ArrayList<EcommerceWalletCardsData> getWalletCompCard() {
        return walletCompCard;
    }

    public void setWalletCompCard(ArrayList<EcommerceWalletCardsData> walletCompCard) {
        this.walletCompCard = walletCompCard;
    }

    public ArrayList<EcommerceWalletCardsData> getWalletPromotionalCards() {
        return walletPromotionalCards;
    }

    public void setWalletPromotionalCards(ArrayList<EcommerceWalletCardsData> walletPromotionalCards) {
        this.walletPromotionalCards = walletPromotionalCards;
    }

    public ArrayList<VenueWalletStmCardsData> getWalletSTMCards() {
        return walletSTMCards;
    }

    public void setWalletSTMCards(ArrayList<VenueWalletStmCardsData> walletSTMCards) {
        this.walletSTMCards = walletSTMCards;
    }

    /**
     * Coupons, CompCard and PromotionalCards all use EcommerceWalletCardsData, so one element type
     * serves all three lists.
     */
    public ArrayList<EcommerceWalletCardsData> getWalletCoupons() {
        return walletCoupons;
    }

    public void setWalletCoupons(ArrayList<EcommerceWalletCardsData> walletCoupons) {
        this.walletCoupons = walletCoupons;
    }

    public ArrayList<VenueWalletLoadedValueData> getWalletLoadedValue() {
        return walletLoadedValue;
    }

    public void setWalletLoadedValue(ArrayList<VenueWalletLoadedValueData> walletLoadedValue) {
        this.walletLoadedValue = walletLoadedValue;
    }

    public VenueWalletCategoryTitlesData getWalletCategoryTitles() {
        return walletCategoryTitles;
    }

    public void setWalletCategoryTitles(VenueWalletCategoryTitlesData walletCategoryTitles) {
        this.walletCategoryTitles = walletCategoryTitles;
    }

    public String[] getWalletTipsPercentage() {
        return walletTipsPercentage;
    }

    public void setWalletTipsPercentage(String[] walletTipsPercentage) {
        this.walletTipsPercentage = walletTipsPercentage;
    }

    public ArrayList<EcommerceWalletAppearance> getWalletAppearance() {
        return walletAppearance;
    }

    public void setWalletAppearance(ArrayList<EcommerceWalletAppearance> walletAppearance) {
        this.walletAppearance = walletAppearance;
    }

    /**
     * Returns the nested dictionary or null; nothing here merges its values into this object's
     * fields, so callers choose which level to read.
     */
    public EcommerceConfigDict getWalletV2Config() {
        return walletV2Config;
    }

    public void setWalletV2Config(EcommerceConfigDict walletV2Config) {
        this.walletV2Config = walletV2Config;
    }

    public ArrayList<EcommerceConfigBinNumbers> getBinNumbers() {
        return binNumbers;
    }

    public void setBinNumbers(ArrayList<EcommerceConfigBinNumbers> binNumbers) {
        this.binNumbers = binNumbers;
    }

    public EcommerceConfigSettings getSettings() {
        return settings;
    }

    public void setSettings(EcommerceConfigSettings settings) {
        this.settings = settings;
    }

    public EcommerceConfigCreditCards getCreditCards() {
        return creditCards;
    }

    public void setCreditCards(EcommerceConfigCreditCards creditCards) {
        this.creditCards = creditCards;
    }

    public EcommerceConfigBenefits getBenefits() {
        return benefits;
    }

    public void setBenefits(EcommerceConfigBenefits benefits) {
        this.benefits = benefits;
    }

    public EcommerceConfigSvCards getSvCards() {
        return svCards;
    }

    public void setSvCards(EcommerceConfigSvCards svCards) {
        this.svCards = svCards;
    }

    public EcommerceConfigPayWithCash getPayWithCash() {
        return payWithCash;
    }

    public void setPayWithCash(EcommerceConfigPayWithCash payWithCash) {
        this.payWithCash = payWithCash;
    }

    public ArrayList<EcommerceConfigSections> getSections() {
        return sections;
    }

    public void setSections(ArrayList<EcommerceConfigSections> sections) {
        this.sections = sections;
    }

    public String[] getTipsPercentage() {
        return tipsPercentage;
    }

    public void setTipsPercentage(String[] tipsPercentage) {
        this.tipsPercentage = tipsPercentage;
    }

    public EcommerceConfigSponsorBar getSponsorBar() {
        return sponsorBar;
    }

    public void setSponsorBar(EcommerceConfigSponsorBar sponsorBar) {
        this.sponsorBar = sponsorBar;
    }

    public ArrayList<EcommerceConfigAppearance> getAppearance() {
        return appearance;
    }

    public void setAppearance(ArrayList<EcommerceConfigAppearance> appearance) {
        this.appearance = appearance;
    }

    public String getTermsOfService() {
        return termsOfService;
    }

    public void setTermsOfService(String termsOfService) {
        this.termsOfService = termsOfService;
    }

    public ArrayList<EcommerceConfigErrorMap> getErrorMap() {
        return errorMap;
    }

    public void setErrorMap(ArrayList<EcommerceConfigErrorMap> errorMap) {
        this.errorMap = errorMap;
    }
}
