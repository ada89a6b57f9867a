/*
 * Fetches menu lists by id from the EmkitMaster singleton, turns their entries into VenueMenuItem
 * objects and keeps them in a static map keyed by menu id, so every instance of this class in the
 * process shares one cache. Most public getters only pick a menu id from BuildConfig and pass it
 * to getCachedMenuById, which answers from the map when it holds a usable list and otherwise calls
 * getMenuById. getMenuById asks EmkitMaster for the menu, flattens the first menu's sub-menus into
 * items, stores that list under the id and reports it to the listener; failures are reported but
 * not cached. The two notification-category calls go straight to EmkitMaster.
 */
package com.lanmefen.grizzlies.core;

import android.content.Context;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.model.EmVenueMenuList;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmVenueSubMenuList;
import com.alnovex.initv2.holder.NotificationCatNotifier;
import com.alnovex.initv2.holder.NotificationCategoriesNotifier;
import com.alnovex.initv2.model.NotificationCategory;
import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to fetch and cache the EmkitMaster menus related to main venue hub
 */
public class VenueManager implements IVenueCore
{
    /**
     * Shared by all instances and never cleared in this class; an entry is replaced each time
     * getMenuById succeeds for that id, and an empty list is stored when the response has no
     * sub-menus.
     */
    private static Map<String, List<VenueMenuItem>> venueMenuMap = new HashMap<>();
    private EmkitMaster emkitMaster;
    private static final int STORY_COUNT = 50;

    VenueManager(Context context)
    {
        // The application context is taken from the one passed in, so the short-lived context
        // given to the constructor is not what EmkitMaster receives.
        this.emkitMaster = EmkitMaster.getInstance(context.getApplicationContext());
    }

    @Override
    public void getMoreMenuItems(VenueMenuListener listener, String menuId)
    {
        getCachedMenuById(menuId, listener);
    }

    @Override
    public void getQuickButtonItems(VenueMenuListener listener)
    {
        getCachedMenuById(String.valueOf(BuildConfig.HOME365_FLOATING_BUTTON), listener);
    }

    @Override
    public void getFedExQuickButtonItems(VenueMenuListener listener) {
        getCachedMenuById(String.valueOf(BuildConfig.FEDEX_FLOATING_BUTTON), listener);
    }

    @Override
    public void getGrizzliesFeatureItems(VenueMenuListener listener)
    {
        getCachedMenuById(String.valueOf(BuildConfig.HOME365_HERO), listener);
    }

    @Override
    public void getGameDayItems(VenueMenuListener listener)
    {
        getCachedMenuById(String.valueOf(BuildConfig.HOME_GAMEDAY), listener);
    }

    @Override
    public void getFedExFeaturedItems(VenueMenuListener listener) {
        getCachedMenuById(String.valueOf(BuildConfig.FED_EX_HOME365_HERO), listener);
    }

    @Override
    public void getGrindCityFeaturedItems(VenueMenuListener listener) {
        getCachedMenuById(String.valueOf(BuildConfig.GRIND_CITY_HOME_HERO), listener);
    }

    @Override
    public void getFedExArenaItems(VenueMenuListener listener)
    {
        getCachedMenuById(String.valueOf(BuildConfig.FEDEX_ARENA), listener);
    }

    @Override
    public void getFedExEventDay(VenueMenuListener listener) {
        getCachedMenuById(String.valueOf(BuildConfig.FEDEX_HOME_EVENT_DAY), listener);
    }

    @Override
    public void getGrizzliesSponsor(VenueMenuListener listener)
    {
        // Passing true lets a cached empty list count as a valid answer, so a sponsor menu that
        // came back empty is not fetched again on every call.
        getCachedMenuById(String.valueOf(BuildConfig.SPONSOR_GRIZZLIES_MENU_ID), listener, true);
    }

    @Override
    public void getFedExSponsor(VenueMenuListener listener)
    {
        getCachedMenuById(String.valueOf(BuildConfig.SPONSOR_FEDEX_MENU_ID), listener, true);
    }

    @Override
    public void getGrindCitySponsor(VenueMenuListener listener) {
        getCachedMenuById(String.valueOf(BuildConfig.SPONSOR_GRINDCITY_MENU_ID), listener, true);
    }

    @Override
    public void getMe(VenueMenuListener listener)
    {
        // The menu id depends on sign-in state at call time, and the two ids are cached under
        // separate keys, so a list cached for one state is not returned for the other.
        getCachedMenuById(emkitMaster.isUserSignedIn() ? String.valueOf(BuildConfig.ME_MENU_ID) : String.valueOf(BuildConfig.ME_ANONYMOUS), listener);
    }

    @Override
    public void getNotificationCategories(NotificationCategoriesNotifier notifier)
    {
        emkitMaster.getNotificationCategories(notifier);
    }

    @Override
    public void setNotificationCategories(List<NotificationCategory> notificationCategories, NotificationCatNotifier notifier)
    {
        emkitMaster.setNotificationCategories(notificationCategories, notifier);
    }

    @Override
    public void getListenLiveUrl(VenueMenuListener listener)
    {
        getCachedMenuById(String.valueOf(BuildConfig.LISTEN_LIVE), listener);
    }

    @Override
    public void getGCMEvents (VenueMenuListener listener)
    {
        getCachedMenuById(String.valueOf(BuildConfig.GCM_EVENTS), listener);
    }

    @Override
    public void getGrizzPopupAds(VenueMenuListener listener)
    {
        getCachedMenuById(String.valueOf(BuildConfig.GRIZZLIES_AD_POPUP_MENU_ID), listener);
    }

    @Override
    public void getFedExPopupAds(VenueMenuListener listener)
    {
        getCachedMenuById(String.valueOf(BuildConfig.FEF_AD_POPUP_MENU_ID), listener);
    }

    @Override
    public void getGrindCityPopupAds(VenueMenuListener listener) {
        getCachedMenuById(String.valueOf(BuildConfig.GCM_AD_POPUP_MENU_ID), listener);
    }

    @Override
    public void checkGameBanner(VenueMenuListener listener)
    {
        // Calls getMenuById directly and skips the cache lookup, so each call goes to EmkitMaster;
        // the fresh result still overwrites the map entry for this id.
        getMenuById(String.valueOf(BuildConfig.GAME_BANNER_DISABLE_MENU_ID), listener);
    }

    @Override
    public void getGrizzliesScheduleControl(VenueMenuListener listener)
    {
        // Also bypasses the cache, so each call reflects the menu as EmkitMaster returns it now.
        getMenuById(String.valueOf(BuildConfig.MEMPHIS_CONTROL_SCHEDULE_SLIDER), listener);
    }

    private void getCachedMenuById(final String menuId, final VenueMenuListener listener)
    {
        // Defaults canBeEmpty to false, so an empty cached list is treated as a miss and fetched
        // again.
        getCachedMenuById(menuId, listener, false);
    }

    private void getCachedMenuById(final String menuId, final VenueMenuListener listener, boolean canBeEmpty)
    {
        // No entry leads to a fetch; an entry with items is answered from the cache; an empty
        // entry is answered from the cache only when canBeEmpty is true. For example, an id whose
        // last response had no sub-menus maps to an empty list, so getQuickButtonItems refetches
        // it while a sponsor getter returns the empty list.
        List<VenueMenuItem> menuItemList = venueMenuMap.get(menuId);
        if (menuItemList != null && (canBeEmpty || menuItemList.size() > 0))
        {
            // A cache hit with a null listener does nothing, while on a miss the null listener is
            // passed on, so the fetch still runs and fills the cache.
            if (listener != null)
            {
                listener.onSuccess(menuItemList);
            }
        }
        else
        {
            getMenuById(menuId, listener);
        }
    }

    private void getMenuById(final String menuId, final VenueMenuListener listener)
    {
        // Results come back through the notifier's two callbacks; menuId and listener are final so
        // the anonymous class can capture them.
        emkitMaster.getMenuListById(menuId, new MenuListNotifier()
        {
            @Override
            public void onMenuListSuccess(EmVenueMenuResponse menuListResponse)
            {
                List<VenueMenuItem> menuItemList = new ArrayList<>();
                // Only the first top-level menu is read, and its sub-menus become the items. A
                // null response, no menus, or a first menu with no sub-menus all leave the list
                // empty, and that empty list is still cached and passed to onSuccess.
                if (menuListResponse != null && menuListResponse.getMenuList() != null &&
                        menuListResponse.getMenuList().size() >0 &&
                        menuListResponse.getMenuList().get (0).getSubMenuList() != null &&
                        menuListResponse.getMenuList().get (0).getSubMenuList().size() > 0)
                {
                    for (EmVenueSubMenuList subMenu : menuListResponse.getMenuList().get (0).getSubMenuList ())
                    {
                        menuItemList.add(new VenueMenuItem(subMenu));
                    }
                }
                // Written even when empty, which is what lets getCachedMenuById tell a menu known
                // to be empty from one never fetched.
                venueMenuMap.put(menuId, menuItemList);
                if (listener != null)
                {
                    listener.onSuccess(menuItemList);
                }
            }

            @Override
            public void onMenuListFailure()
            {
                if (listener != null)
                {
                    // Nothing is written to the cache on failure, so the next call for this id
                    // asks EmkitMaster again.
                    listener.onFailure("Error loading menu");
                }
            }
        });
    }

    private void getMenuByIdWithoutSubMenu(final String menuId, final VenueMenuListener listener)
    {
        // Uses getMenuList instead of getMenuListById and turns each top-level menu, not its
        // sub-menus, into an item.
        emkitMaster.getMenuList(menuId, new MenuListNotifier()
        {
            @Override
            public void onMenuListSuccess(EmVenueMenuResponse menuListResponse)
            {
                List<VenueMenuItem> menuItemList = new ArrayList<>();
                if (menuListResponse != null && menuListResponse.getMenuList() != null && menuListResponse.getMenuList().size() >0)
                {
                    for (EmVenueMenuList menu : menuListResponse.getMenuList())
                    {
                        menuItemList.add(new VenueMenuItem(menu));
                    }
                    // Unlike getMenuById, an empty result is not cached, though the listener still
                    // receives the empty list.
                    venueMenuMap.put(menuId, menuItemList);
                }
                if (listener != null)
                {
                    listener.onSuccess(menuItemList);
                }
            }

            @Override
            public void onMenuListFailure()
            {
                if (listener != null)
                {
                    listener.onFailure("Error loading menu");
                }
            }
        });
    }

}
