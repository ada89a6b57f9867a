/*
 * Groups a scavenger hunt, its details, settings, maps and cards into one container with no logic
 * of its own. Every field is public and also has a plain getter and setter, so callers can read or
 * assign it either way with the same effect.
 */
package com.alnovex.mapsmanager.utils;

import com.alnovex.mapsmanager.model.MapsObject;
import com.alnovex.mapsmanager.model.MyCardsObject;
import com.alnovex.mapsmanager.model.ScavengerHuntDetailsObject;
import com.alnovex.mapsmanager.model.ScavengerHuntObject;
import com.alnovex.mapsmanager.model.SettingsObject;

public class ScavengerHuntConfig {

    /**
     * The no-argument constructor leaves all five fields null until they are set, so readers must
     * handle null for any part not yet filled.
     */
    public ScavengerHuntConfig(){}

    public ScavengerHuntObject SCAVENGERHUNT;
    public ScavengerHuntDetailsObject SCAVENGERHUNTDETAILS;
    public SettingsObject SETTINGS;
    public MapsObject MAPS;
    public MyCardsObject MYCARDS;

    public ScavengerHuntObject getSCAVENGERHUNT() {
        return SCAVENGERHUNT;
    }

    /**
     * Each setter stores the given reference without any check, so passing null clears that part.
     */
    public void setSCAVENGERHUNT(ScavengerHuntObject SCAVENGERHUNT) {
        this.SCAVENGERHUNT = SCAVENGERHUNT;
    }

    public ScavengerHuntDetailsObject getSCAVENGERHUNTDETAILS() {
        return SCAVENGERHUNTDETAILS;
    }

    public void setSCAVENGERHUNTDETAILS(ScavengerHuntDetailsObject SCAVENGERHUNTDETAILS) {
        this.SCAVENGERHUNTDETAILS = SCAVENGERHUNTDETAILS;
    }

    public SettingsObject getSETTINGS() {
        return SETTINGS;
    }

    public void setSETTINGS(SettingsObject SETTINGS) {
        this.SETTINGS = SETTINGS;
    }

    public MapsObject getMAPS() {
        return MAPS;
    }

    public void setMAPS(MapsObject MAPS) {
        this.MAPS = MAPS;
    }

    public MyCardsObject getMYCARDS() {
        return MYCARDS;
    }

    public void setMYCARDS(MyCardsObject MYCARDS) {
        this.MYCARDS = MYCARDS;
    }
}
