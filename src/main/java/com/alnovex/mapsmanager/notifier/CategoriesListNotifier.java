/*
 * Callback pair that hands over the fetched list of map categories on success, or signals failure
 * with no detail.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.MapCategory;

import java.util.ArrayList;

/**
 * Callback for the categories list response.
 */

public interface CategoriesListNotifier {
    void onEmkitCategoriesListSuccess(ArrayList<MapCategory> mapCategorieslist);
    void onEmkitCategoriesListFailure();
}
