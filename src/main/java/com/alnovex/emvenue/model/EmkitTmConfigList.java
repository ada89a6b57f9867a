/*
 * Wraps a list of ticket provider configurations under tmConfig, so the settings for several teams
 * can arrive in one payload.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EmkitTmConfigList implements Serializable {

    private ArrayList<EmkitTmConfig> tmConfig;

    public ArrayList<EmkitTmConfig> getTmConfig() {
        return tmConfig;
    }

    public void setTmConfig(ArrayList<EmkitTmConfig> tmConfig) {
        this.tmConfig = tmConfig;
    }
}
