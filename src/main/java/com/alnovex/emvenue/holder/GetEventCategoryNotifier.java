/*
 * Success gets a list of EmvenueEventCategoriesList entries in one ArrayList; failure carries no
 * details.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventCategoriesList;

import java.util.ArrayList;

public interface GetEventCategoryNotifier {
    void onEventsCategorySuccess(ArrayList<EmvenueEventCategoriesList> venueEventCategoriesArrayList);

    void onEventsCategoryFailure();
}
