/*
 * Bundles ticket-provider settings: a list of price code entries and one buy-tickets account
 * manager configuration. With no annotations and Gson's default naming, the JSON keys are
 * price_code_assets and buyTicketsAccountManagerConfig. Java serialization needs both referenced
 * values to be serializable at runtime.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EmVenueTMConfig implements Serializable {


    ArrayList<TMPriceConfig> price_code_assets;
    EmvneueBuyTicketsAccountManagerConfig buyTicketsAccountManagerConfig;

    public ArrayList<TMPriceConfig> getPrice_code_assets() {
        return price_code_assets;
    }

    public void setPrice_code_assets(ArrayList<TMPriceConfig> price_code_assets) {
        this.price_code_assets = price_code_assets;
    }

    public EmvneueBuyTicketsAccountManagerConfig getBuyTicketsAccountManagerConfig() {
        return buyTicketsAccountManagerConfig;
    }

    public void setBuyTicketsAccountManagerConfig(EmvneueBuyTicketsAccountManagerConfig buyTicketsAccountManagerConfig) {
        this.buyTicketsAccountManagerConfig = buyTicketsAccountManagerConfig;
    }
}
