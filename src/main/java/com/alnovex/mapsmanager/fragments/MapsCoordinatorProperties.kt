/*
 * Kotlin extension properties over MapsCoordinator's getters and setter, visible only inside the
 * module. Each one just calls the matching method and holds no state of its own.
 */
package com.alnovex.mapsmanager.fragments

import com.alnovex.mapsmanager.model.MapCategory
import com.alnovex.mapsmanager.model.MapItem
import com.alnovex.mapsmanager.utils.MapsCoordinator

// VzMapFragment reads MapsCoordinator's getters in property form.
internal var MapsCoordinator.categories: List<MapCategory>
    get() = getCategories()
    set(value) = setCategories(value)

internal val MapsCoordinator.selectedMapItem: MapItem? get() = getSelectedMapItem()
internal val MapsCoordinator.levelMapType: String get() = getLevelMapType()
