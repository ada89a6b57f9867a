/*
 * Turns a venue-library menu entry, either top-level or sub-menu, into the app's own Serializable
 * item, which also acts as a FedExHomeItem. Both constructors copy the same fields, except that
 * only the sub-menu form supplies a selected icon. No method here sets startDateMili or
 * endDateMili, so items built by these constructors keep both at 0 and isTodayInRangeOrEmpty
 * returns true for them.
 */
package com.lanmefen.grizzlies.model.venue;

import com.alnovex.emvenue.model.EmVenueMenuList;
import com.alnovex.emvenue.model.EmVenueSubMenuList;
import com.lanmefen.grizzlies.ui.fedex.home.FedExHomeItem;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One entry of a venue menu as the app shows it (carousel items, buttons, sponsor banners, ad
 * markers): its key, title, icons, and the deep link or web address it opens. An entry may be
 * limited to a date range.
 */
public class VenueMenuItem implements Serializable, FedExHomeItem {
    private String id;
    private String key;
    private String title;
    private String iconUrl;
    private String iconSelectedUrl;
    private String webUrl;
    private String deepLink;
    private boolean signUpRequired;
    /**
     * Epoch milliseconds; a value of 0 or less leaves that end of the range open.
     */
    private long startDateMili;
    private long endDateMili;

    public VenueMenuItem() {
    }

    public VenueMenuItem(EmVenueSubMenuList subMenu) {
        this.id = subMenu.getMenuId();
        this.key = subMenu.getKey();
        this.title = subMenu.getValue();
        this.iconUrl = subMenu.getIcon();
        // Only the sub-menu form has this field, so items built from a top-level menu keep
        // iconSelectedUrl null.
        this.iconSelectedUrl = subMenu.getSelectedIcon2X();
        this.webUrl = subMenu.getWebUrl();
        this.deepLink = subMenu.getDeepLink();
        this.signUpRequired = subMenu.isSignUpRequired();
    }

    public VenueMenuItem(EmVenueMenuList menu) {
        this.id = menu.getMenuId();
        this.key = menu.getKey();
        this.title = menu.getValue();
        this.iconUrl = menu.getIcon();
        this.webUrl = menu.getWebUrl();
        this.deepLink = menu.getDeepLink();
        this.signUpRequired = menu.isSignUpRequired();
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconSelectedUrl() {
        return iconSelectedUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public boolean isSignUpRequired() {
        return signUpRequired;
    }

    public void setSignUpRequired(boolean signUpRequired) {
        this.signUpRequired = signUpRequired;
    }

    /** True when the entry has no date range, or today falls inside it. */
    public boolean isTodayInRangeOrEmpty() {
        // With neither bound set there is no range to check, so the entry counts as current.
        if (startDateMili <= 0 && endDateMili <= 0) {
            return true;
        }
        long now = Calendar.getInstance().getTimeInMillis();
        // Each bound is checked only when it is positive, and both ends are inclusive. For
        // example, a start of 1000 with an end of 0 passes for any time at or after 1000, with no
        // upper limit.
        return (startDateMili <= 0 || now >= startDateMili) && (endDateMili <= 0 || now <= endDateMili);
    }
}
