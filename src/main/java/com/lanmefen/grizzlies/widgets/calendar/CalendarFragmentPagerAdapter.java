/*
 * Base for month pagers: it fixes the page lifecycle behaviour and gives the tag under which a
 * page can be looked up in the fragment manager.
 */
package com.lanmefen.grizzlies.widgets.calendar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter of month pages; its pages are tagged by makeFragmentName so a pager can find the
 * page of a month again and hand it new events.
 */
public abstract class CalendarFragmentPagerAdapter extends FragmentPagerAdapter {

    public CalendarFragmentPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; the other pages the pager keeps stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** The tag FragmentPagerAdapter gives the page with the given item id in the given pager. */
    public static String makeFragmentName(int viewId, long id) {
        // For viewId 7 and id 3 this gives "android:switcher:7:3".
        return "android:switcher:" + viewId + ":" + id;
    }
}
