/*
 * Picks social profile URLs for whichever app DeeplinkHelper.checkActiveApp reports, and opens
 * links through an ACTION_VIEW intent. The three URL getters share one branch order: app value 2,
 * then app value 3, otherwise the app-1 URLs. Opening a link swallows ActivityNotFoundException,
 * so a tap with no handling app simply does nothing.
 */
package com.lanmefen.grizzlies.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.model.media.SOCIAL_TYPE;
import com.lanmefen.grizzlies.utils.TrackerUtil;

public class SocialHelper {
    private static final String FEDEX_INSTAGRAM_URL = "https://instagram.com/examplearena";
    private static final String FEDEX_FACEBOOK_URL = "https://www.facebook.com/ExampleArena";
    private static final String FEDEX_TWITTER_URL = "https://twitter.com/ExampleArena";

    private static final String GRIND_INSTAGRAM_URL = "https://instagram.com/examplemedia";
    private static final String GRIND_FACEBOOK_URL = "https://www.facebook.com/examplemedia";
    private static final String GRIND_TWITTER_URL = "https://twitter.com/examplemedia";

    private static final String GRIZZLIES_INSTAGRAM_URL = "https://instagram.com/exampleteam";
    private static final String GRIZZLIES_FACEBOOK_URL = "https://www.facebook.com/ExampleTeamPage";
    private static final String GRIZZLIES_TWITTER_URL = "https://twitter.com/exampleteam";

    /**
     * Any active app other than 2 or 3 falls to the last branch, so -1 (no value) and 4
     * (CURRENT_APP) both get the app-1 Instagram URL.
     */
    public static String getCurrentAppInstagramUrl() {
        @PreferenceHelper.AppInterface int currentApp = DeeplinkHelper.checkActiveApp();
        if (currentApp == PreferenceHelper.FEDEX_FORUM_APP) {
            return FEDEX_INSTAGRAM_URL;
        } else if (currentApp == PreferenceHelper.GRIND_CITY_MEDIA_APP) {
            return GRIND_INSTAGRAM_URL;
        } else {
            return GRIZZLIES_INSTAGRAM_URL;
        }
    }

    public static String getCurrentAppFacebookUrl() {
        @PreferenceHelper.AppInterface int currentApp = DeeplinkHelper.checkActiveApp();
        if (currentApp == PreferenceHelper.FEDEX_FORUM_APP) {
            return FEDEX_FACEBOOK_URL;
        } else if (currentApp == PreferenceHelper.GRIND_CITY_MEDIA_APP) {
            return GRIND_FACEBOOK_URL;
        } else {
            return GRIZZLIES_FACEBOOK_URL;
        }
    }

    public static String getCurrentAppTwitterUrl() {
        @PreferenceHelper.AppInterface int currentApp = DeeplinkHelper.checkActiveApp();
        if (currentApp == PreferenceHelper.FEDEX_FORUM_APP) {
            return FEDEX_TWITTER_URL;
        } else if (currentApp == PreferenceHelper.GRIND_CITY_MEDIA_APP) {
            return GRIND_TWITTER_URL;
        } else {
            return GRIZZLIES_TWITTER_URL;
        }
    }

    /**
     * Returns before any tracking when activity is null; an empty title skips the analytics event,
     * otherwise the event name is socialType's toString plus "_clicked" and the label is title, a
     * space and socialType's toString, so socialType must be non-null then.
     */
    public static void openSocialLink(Activity activity, String url, String title, SOCIAL_TYPE socialType) {

        if (null == activity) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            TrackerUtil.getInstance(activity).logEvent("Content Block", socialType.toString() + "_clicked", title + " " + socialType.toString());
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Catching ActivityNotFoundException turns a missing handler into a silent no-op instead
        // of a crash.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open the link
        }
    }

    /**
     * Same launch as the overload above but with no null check and no tracking, so activity must
     * be non-null.
     */
    public static void openSocialLink(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open the link
        }
    }
}
