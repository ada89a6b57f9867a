/*
 * Pairs a colour string with an on/off flag. The string is stored as given, with no format check,
 * and enabled starts false, so a new instance applies nothing until it is turned on.
 */
package com.alnovex.mapsmanager.holder;

/**
 * A highlight colour for the map script: the colour ("#RRGGBB") and whether it is applied.
 */
public class SearchColor {

    private String default_color;
    private boolean enabled;

    public String getDefault_color() {
        return default_color;
    }

    public void setDefault_color(String default_color) {
        this.default_color = default_color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
