/*
 * Callback pair that hands over the categories for one map location, or signals failure with no
 * detail.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.MapCategory;

import java.util.ArrayList;

public interface MapBasedCategoryNotifier {
    void onMapBasedCategorySuccess(ArrayList<MapCategory> mapCategorieslist);
    void onMapBasedCategoryFailure();
}
