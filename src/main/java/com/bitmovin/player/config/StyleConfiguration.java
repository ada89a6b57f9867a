/*
 * Describes the player UI: a visibility flag, a deprecated error-display flag, the stylesheet and
 * script locations, an optional extra stylesheet and a hideFirstFrame flag. Gson maps the fields
 * to short JSON names such as ux, css and js. The default CSS and JS are file URLs pointing into
 * the app's android_asset folder. writeToParcel and the private Parcel constructor must agree on
 * order: two flag bytes, three strings, then one flag byte.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StyleConfiguration extends Configuration {

    public static final Parcelable.Creator<StyleConfiguration> CREATOR = new Parcelable.Creator<StyleConfiguration>() {
        public StyleConfiguration createFromParcel(Parcel source) {
            return new StyleConfiguration(source);
        }

        public StyleConfiguration[] newArray(int size) {
            return new StyleConfiguration[size];
        }
    };

    /**
     * Defaults to true, so the UI stays on unless setUiEnabled or the ux JSON key turns it off.
     */
    @SerializedName("ux")
    private boolean uiEnabled = true;

    @SerializedName("errors")
    @Deprecated
    private boolean showErrors = true;

    @SerializedName("css")
    private String playerUiCss = "file:///android_asset/bitmovinplayer-ui.css";

    /**
     * Null by default; unlike the CSS and JS paths, it has no fallback value.
     */
    @SerializedName("supplemental_css")
    private String supplementalPlayerUiCss = null;

    @SerializedName("js")
    private String playerUiJs = "file:///android_asset/bitmovinplayer-ui.js";

    @SerializedName("hideFirstFrame")
    private boolean hideFirstFrame = false;

    public StyleConfiguration() {
    }

    private StyleConfiguration(Parcel in) {
        super(in);
        // Only a byte of 1 reads as true, matching the 1 or 0 bytes that writeToParcel writes.
        uiEnabled = in.readByte() == 1;
        showErrors = in.readByte() == 1;
        playerUiCss = in.readString();
        supplementalPlayerUiCss = in.readString();
        playerUiJs = in.readString();
        hideFirstFrame = in.readByte() == 1;
    }

    public String getPlayerUiCss() {
        return playerUiCss;
    }

    public String getPlayerUiJs() {
        return playerUiJs;
    }

    /**
     * The two deprecated error getters, getShowErrors and isShowErrors, return the same field.
     */
    @Deprecated
    public boolean getShowErrors() {
        return showErrors;
    }

    public String getSupplementalPlayerUiCss() {
        return supplementalPlayerUiCss;
    }

    /**
     * Alias of isUiEnabled.
     */
    @Deprecated
    public boolean getUiEnabled() {
        return isUiEnabled();
    }

    public boolean isHideFirstFrame() {
        return hideFirstFrame;
    }

    @Deprecated
    public boolean isShowErrors() {
        return showErrors;
    }

    public boolean isUiEnabled() {
        return uiEnabled;
    }

    public void setHideFirstFrame(boolean hideFirstFrame) {
        this.hideFirstFrame = hideFirstFrame;
    }

    public void setPlayerUiCss(String playerUiCss) {
        this.playerUiCss = playerUiCss;
    }

    public void setPlayerUiJs(String playerUiJs) {
        this.playerUiJs = playerUiJs;
    }

    @Deprecated
    public void setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
    }

    public void setSupplementalPlayerUiCss(String supplementalPlayerUiCss) {
        this.supplementalPlayerUiCss = supplementalPlayerUiCss;
    }

    public void setUiEnabled(boolean uiEnabled) {
        this.uiEnabled = uiEnabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (uiEnabled ? 1 : 0));
        dest.writeByte((byte) (showErrors ? 1 : 0));
        dest.writeString(playerUiCss);
        dest.writeString(supplementalPlayerUiCss);
        dest.writeString(playerUiJs);
        dest.writeByte((byte) (hideFirstFrame ? 1 : 0));
    }
}
