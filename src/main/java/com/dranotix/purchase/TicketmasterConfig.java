/*
 * Immutable settings made only through the nested Builder. The API key is required by the
 * Builder's constructor, and the other values are optional chained setters that can be called in
 * any order. build copies the Builder's current values into a new config.
 */
package com.dranotix.purchase;

import android.graphics.Color;

/**
 * Settings of the purchase flow: the Discovery API key, the brand shown in the event page and
 * the color of its toolbar and progress bar.
 */
public class TicketmasterConfig {

    private final String apiKey;
    private final String brandName;
    private final int brandColor;
    private final boolean debug;

    /**
     * Copies the values, so changing the Builder after build does not alter a config that is
     * already built.
     */
    private TicketmasterConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.brandName = builder.brandName;
        this.brandColor = builder.brandColor;
        this.debug = builder.debug;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getBrandColor() {
        return brandColor;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final String apiKey;
        private String brandName;
        /**
         * Black unless brandColor is called; brandName stays null and debug stays false when their
         * setters are never called.
         */
        private int brandColor = Color.BLACK;
        private boolean debug;

        public Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder brandName(String brandName) {
            this.brandName = brandName;
            return this;
        }

        public Builder brandColor(int brandColor) {
            this.brandColor = brandColor;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TicketmasterConfig build() {
            return new TicketmasterConfig(this);
        }
    }
}
