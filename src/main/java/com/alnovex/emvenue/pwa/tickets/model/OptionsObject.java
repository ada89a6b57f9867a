/*
 * Serializable get/set holder for a Secondary, a Primary and the nativeAppLoginPageDeeplink
 * string; every field stays null until it is set.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class OptionsObject implements Serializable {

    private Secondary secondary;
    private Primary primary;
    /**
     * Kept as plain text; nothing here checks its form.
     */
    private String nativeAppLoginPageDeeplink;

    public Secondary getSecondary() {
        return secondary;
    }

    public void setSecondary(Secondary secondary) {
        this.secondary = secondary;
    }

    public Primary getPrimary() {
        return primary;
    }

    public void setPrimary(Primary primary) {
        this.primary = primary;
    }

    public String getNativeAppLoginPageDeeplink() {
        return nativeAppLoginPageDeeplink;
    }

    public void setNativeAppLoginPageDeeplink(String nativeAppLoginPageDeeplink) {
        this.nativeAppLoginPageDeeplink = nativeAppLoginPageDeeplink;
    }
}
