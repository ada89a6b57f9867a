/*
 * Contract for loading venue menu content. Each getter delivers its result through a
 * VenueMenuListener callback as a list of VenueMenuItem, and reports failure as a message string.
 * Notification categories use their own notifier types: one to fetch the category list and one to
 * save a chosen list.
 */
package com.lanmefen.grizzlies.core;

import androidx.annotation.NonNull;

import com.alnovex.initv2.holder.NotificationCatNotifier;
import com.alnovex.initv2.holder.NotificationCategoriesNotifier;
import com.alnovex.initv2.model.NotificationCategory;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;

import java.util.List;

public interface IVenueCore {

    /**
     * One shared callback type, so every menu request reports success the same way, as a list of
     * VenueMenuItem.
     */
    interface VenueMenuListener extends BaseResponseListener<List<VenueMenuItem>> {}

    void getGCMEvents(@NonNull VenueMenuListener listener);

    void getMe(@NonNull VenueMenuListener listener);

    void getQuickButtonItems(@NonNull VenueMenuListener listener);

    void getFedExQuickButtonItems(@NonNull VenueMenuListener listener);

    void getFedExFeaturedItems(@NonNull VenueMenuListener listener);

    void getGameDayItems(@NonNull VenueMenuListener listener);

    void getListenLiveUrl(@NonNull VenueMenuListener listener);

    /**
     * Unlike the other menu getters, this one also takes the link URL to load from.
     */
    void getMoreMenuItems(@NonNull VenueMenuListener listener, @NonNull String linkUrl);

    void getFedExArenaItems(@NonNull VenueMenuListener listener);

    void getGrindCityFeaturedItems(@NonNull VenueMenuListener listener);

    void getGrindCitySponsor(@NonNull VenueMenuListener listener);

    void getGrizzliesSponsor(@NonNull VenueMenuListener listener);

    void getFedExSponsor(@NonNull VenueMenuListener listener);

    void getFedExEventDay(@NonNull VenueMenuListener listener);

    void getGrindCityPopupAds(@NonNull VenueMenuListener listener);

    void getFedExPopupAds(@NonNull VenueMenuListener listener);

    void getGrizzPopupAds(@NonNull VenueMenuListener listener);

    /**
     * The banner check also answers through a VenueMenuListener, so its result arrives as a list
     * of menu items.
     */
    void checkGameBanner(@NonNull VenueMenuListener listener);

    void getGrizzliesScheduleControl(@NonNull VenueMenuListener listener);

    void getGrizzliesFeatureItems(@NonNull VenueMenuListener listener);


    void getNotificationCategories(@NonNull NotificationCategoriesNotifier notifier);

    void setNotificationCategories(@NonNull List<NotificationCategory> categories,
                                   NotificationCatNotifier notifier);
}
