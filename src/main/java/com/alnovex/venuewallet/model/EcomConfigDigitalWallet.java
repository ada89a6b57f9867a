/*
 * Carries the digital-wallet settings of the e-commerce configuration: whether Apple Pay and
 * Google Pay are enabled, and a version string for each platform's SDK. No field is annotated, so
 * under Gson's default naming the JSON keys match the field names exactly.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomConfigDigitalWallet implements Serializable {
    private boolean applePay;
    private boolean googlePay;
    private String iosSdkVersion;
    private String androidSdkVersion;

    public boolean isApplePay() {
        return applePay;
    }

    public void setApplePay(boolean applePay) {
        this.applePay = applePay;
    }

    public boolean isGooglePay() {
        return googlePay;
    }

    public void setGooglePay(boolean googlePay) {
        this.googlePay = googlePay;
    }

    public String getIosSdkVersion() {
        return iosSdkVersion;
    }

    public void setIosSdkVersion(String iosSdkVersion) {
        this.iosSdkVersion = iosSdkVersion;
    }

    public String getAndroidSdkVersion() {
        return androidSdkVersion;
    }

    public void setAndroidSdkVersion(String androidSdkVersion) {
        this.androidSdkVersion = androidSdkVersion;
    }
}
