/*
 * Feature switches for the commerce flow: boolean flags for coupons, card editing, POS support,
 * payments, tips, split payments and the sponsor bar. It also holds QR code options, a scan icon,
 * a custom-colors switch and a nested digital wallet block. Every field binds to its own name
 * except reviewOrderFlow. Primitive flags read as false, and the timer time as 0, whenever the
 * JSON leaves them out, so a missing setting means off.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceConfigSettings implements Serializable {

    /**
     * Package-private and private fields bind the same way, since Gson reads both through
     * reflection.
     */
    boolean coupons;
    boolean editCard;
    boolean posSupport;
    boolean directPayments;
    boolean svCards;
    boolean benefits;
    boolean payWithCash;
    boolean tips;
    boolean splitPayments;
    boolean sponsorBar;
    /**
     * The key is "reviewOrderflow" with a lower-case f; Gson matches case-sensitively, so a
     * payload sending "reviewOrderFlow" leaves this false.
     */
    @SerializedName("reviewOrderflow")
    boolean reviewOrderFlow;
    /**
     * Null when the key is missing, so callers must check it before reading.
     */
    private EcomConfigDigitalWallet digitalWallet;
    private String addCardScanIcon;
    private boolean useAppCustomColors;
    /**
     * posSupportAlt comes from its own key, separate from posSupport; the two flags are stored and
     * returned independently.
     */
    boolean posSupportAlt;
    private boolean qrCodeTimer;
    private boolean qrCodeMask;
    /**
     * Integer read from "qrCodeTimerTime"; it is 0 when absent, and no range check is made here.
     */
    private int qrCodeTimerTime;
    private boolean googlePay;

    public EcomConfigDigitalWallet getDigitalWallet() {
        return digitalWallet;
    }

    public void setDigitalWallet(EcomConfigDigitalWallet digitalWallet) {
        this.digitalWallet = digitalWallet;
    }

    public String getAddCardScanIcon() {
        return addCardScanIcon;
    }

    public void setAddCardScanIcon(String addCardScanIcon) {
        this.addCardScanIcon = addCardScanIcon;
    }

    public boolean isUseAppCustomColors() {
        return useAppCustomColors;
    }

    public void setUseAppCustomColors(boolean useAppCustomColors) {
        this.useAppCustomColors = useAppCustomColors;
    }

    public boolean isPosSupportAlt() {
        return posSupportAlt;
    }

    public void setPosSupportAlt(boolean posSupportAlt) {
        this.posSupportAlt = posSupportAlt;
    }

    public boolean isReviewOrderFlow() {
        return reviewOrderFlow;
    }

    public void setReviewOrderFlow(boolean reviewOrderFlow) {
        this.reviewOrderFlow = reviewOrderFlow;
    }

    public boolean isCoupons() {
        return coupons;
    }

    public void setCoupons(boolean coupons) {
        this.coupons = coupons;
    }

    public boolean isEditCard() {
        return editCard;
    }

    public void setEditCard(boolean editCard) {
        this.editCard = editCard;
    }

    public boolean isPosSupport() {
        return posSupport;
    }

    public void setPosSupport(boolean posSupport) {
        this.posSupport = posSupport;
    }

    public boolean isDirectPayments() {
        return directPayments;
    }

    public void setDirectPayments(boolean directPayments) {
        this.directPayments = directPayments;
    }

    public boolean isSvCards() {
        return svCards;
    }

    public void setSvCards(boolean svCards) {
        this.svCards = svCards;
    }

    public boolean isBenefits() {
        return benefits;
    }

    public void setBenefits(boolean benefits) {
        this.benefits = benefits;
    }

    public boolean isPayWithCash() {
        return payWithCash;
    }

    public void setPayWithCash(boolean payWithCash) {
        this.payWithCash = payWithCash;
    }

    public boolean isTips() {
        return tips;
    }

    public void setTips(boolean tips) {
        this.tips = tips;
    }

    public boolean isSplitPayments() {
        return splitPayments;
    }

    public void setSplitPayments(boolean splitPayments) {
        this.splitPayments = splitPayments;
    }

    public boolean isSponsorBar() {
        return sponsorBar;
    }

    public void setSponsorBar(boolean sponsorBar) {
        this.sponsorBar = sponsorBar;
    }

    public boolean isQrCodeTimer() {
        return qrCodeTimer;
    }

    public void setQrCodeTimer(boolean qrCodeTimer) {
        this.qrCodeTimer = qrCodeTimer;
    }

    public boolean isQrCodeMask() {
        return qrCodeMask;
    }

    public void setQrCodeMask(boolean qrCodeMask) {
        this.qrCodeMask = qrCodeMask;
    }

    public int getQrCodeTimerTime() {
        return qrCodeTimerTime;
    }

    public void setQrCodeTimerTime(int qrCodeTimerTime) {
        this.qrCodeTimerTime = qrCodeTimerTime;
    }

    /**
     * Stored apart from digitalWallet; nothing in this class ties the two together.
     */
    public boolean isGooglePay() {
        return googlePay;
    }

    public void setGooglePay(boolean googlePay) {
        this.googlePay = googlePay;
    }
}
