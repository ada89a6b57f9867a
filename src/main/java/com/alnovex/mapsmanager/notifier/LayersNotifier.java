package com.alnovex.mapsmanager.notifier;

import com.alnovex.mapsmanager.model.MapItem;

/**
 * Interface for Layers Callback for the Layer to Receive onLayerClick
 */

public interface LayersNotifier {
    /**
     * Position is the tapped item's index in the list that produced mapMenuData.
     */
    void onLayerClickEvent(MapItem mapMenuData,int position);
    /**
     * Point-of-interest taps arrive as a plain string rather than a model.
     */
    void onPoiClickEvent(String poiListModelData);
}
