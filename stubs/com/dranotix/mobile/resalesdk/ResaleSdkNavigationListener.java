/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.mobile.resalesdk;

import android.app.Activity;

public interface ResaleSdkNavigationListener {
    void done(Activity activity);

    Void onPageViewed();

    Void onPageAction();

    void jumpToEvent(Activity activity, String eventId);

    void jumpToActiveListingPage(Activity activity);

    void openInChromeCustomTab(Activity activity, String url);
}
