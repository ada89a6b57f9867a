/*
 * Each extension property calls the matching MapsCoordinator getter on every read and caches
 * nothing, so the value is always the coordinator's current one. Being internal, they are visible
 * only within this module.
 */
package com.alnovex.mapsmanager.widgets.maps

import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.google.android.gms.maps.model.LatLngBounds
import com.lanmefen.pathsdk.models.Overlay

// The map widgets read MapsCoordinator's getters in property form.
internal val MapsCoordinator.bounds: LatLngBounds? get() = getBounds()
internal val MapsCoordinator.focusOn: MapPoi? get() = getFocusOn()
internal val MapsCoordinator.overlaysToShow: List<Overlay> get() = getOverlaysToShow()
internal val MapsCoordinator.isItFocusOnPoi: Boolean get() = isItFocusOnPoi()
