/*
 * Callback pair that hands over a Maps result for a category query, or signals failure.
 */
package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.holder.Maps;

public interface GetCategoryNotifier {
    void onCategorySuccess(Maps mapCategorieslist);
    void onCategoryFailure();
}
