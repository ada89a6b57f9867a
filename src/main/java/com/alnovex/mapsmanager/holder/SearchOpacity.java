/*
 * Pairs an opacity kept as text with an on/off flag. The value is neither parsed nor range-checked
 * here, and enabled starts false until a setter turns it on.
 */
package com.alnovex.mapsmanager.holder;

/**
 * A highlight opacity for the map script (0 to 1) and whether it is applied.
 */
public class SearchOpacity {

    private String default_opacity;
    private boolean enabled;

    public String getDefault_opacity() {
        return default_opacity;
    }

    public void setDefault_opacity(String default_opacity) {
        this.default_opacity = default_opacity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
