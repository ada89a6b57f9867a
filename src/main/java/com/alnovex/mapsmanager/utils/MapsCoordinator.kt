/*
 * Keeps the state of a maps screen in one shared object: the loaded Maps data, the selected level
 * and its MapItem, category filters, search results and a focused POI. setData must run before
 * most getters, because mapData is lateinit and is read directly. The listener must be set before
 * any filter is applied or a POI is located, since those paths call it. Changing the level runs
 * setData again to pick the matching MapItem. The rest derives data from that state: map bounds,
 * overlays, icon URLs, intents for POI actions and analytics events.
 */
package com.alnovex.mapsmanager.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapCategory
import com.alnovex.mapsmanager.model.MapItem
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.model.MapPoiMultiCategories
import com.lanmefen.pathsdk.models.Overlay
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.android.AndroidUtils
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException

internal object MapsCoordinator {

    private const val EM_KIT_PREFERENCES = "emkit_info"

    /**
     * Reading this before setData throws UninitializedPropertyAccessException.
     */
    private lateinit var mapData: Maps
    /**
     * Reading this before setDataChangeListener throws UninitializedPropertyAccessException, so
     * applying filters or locating a POI needs it set first.
     */
    private lateinit var dataChangeListener: OnDataSetChange

    /**
     * An empty string means no level has been chosen yet, and getCurrentMapItem then falls back to
     * the default map.
     */
    private var currentLevelId: String = ""
    private var currentMap: MapItem? = null

    private var mapCategories: List<MapCategory> = ArrayList()
    private var categoryFilters: List<String> = ArrayList()
    private var searchFilteredItems: List<MapPoi> = ArrayList()
    private var focusOnPoi: MapPoi? = null

    fun setDataChangeListener(changeListener: OnDataSetChange) {
        dataChangeListener = changeListener
    }

    // Data Setup
    fun setData(data: Maps) {
        mapData = data

        // Makes sure the list is never null, so later loops over maps skip null checks.
        if (mapData.maps == null) mapData.maps = ArrayList()

        // The level id kept from the previous call picks the map, and then currentLevelId is
        // synced to that map's levelId, or to "" when no map matched.
        currentMap = getCurrentMapItem()

        currentMap?.let { it.levelId.let { currentLevelId = it?: "" } }
    }

    // Maps LevelIds
    private fun getCurrentMapItem(): MapItem? {
        // With an empty list the loop never runs and null is returned. With a non-empty id that
        // matches nothing, the inner search repeats for each map and still ends in null, with no
        // fall back to the default.
        for (map in mapData.maps) {
            if (currentLevelId.isEmpty()) {
                return getDefaultMapItem()
            } else {
                for (item in mapData.maps) {
                    if (currentLevelId.equals(item.levelId, ignoreCase = true)) {
                        return item
                    }
                }
            }
        }
        return null
    }

    private fun getDefaultMapItem(): MapItem? {
        for (map in mapData.maps) {
            // The first map whose defaultActive is "1" (any case) wins, then the first map in the
            // list, then null when the list is empty.
            if ("1".equals(map.defaultActive, ignoreCase = true)) {
                return map
            }
        }
        if (mapData.maps.isNotEmpty()) {
            return mapData.maps[0]
        }
        return null
    }

    // Search Bar
    fun shouldHideSearchBar(): Boolean {
        // Without a current map the type is "outdoor", so the bar is hidden unless there are POIs.
        when (getLevelMapType()) {
            "outdoor" -> {
                // Show the search bar when the map has more than one POI
                currentMap?.poiList?.let {
                    // For example, one POI returns true (hidden) and two POIs return false
                    // (shown).
                    if (it.isNotEmpty() && it.size > 1) {
                        return false
                    }
                }
                return true
            }

            else -> {
                // Get the svg image, falling back to the map image
                val hasPngType = (if (!currentMap?.mapSvgImage.isNullOrEmpty()) currentMap?.mapSvgImage else currentMap?.mapImage)
                    ?.run {
                    !isNullOrEmpty() && endsWith(".png", ignoreCase = true)
                }?: false

                // Show the search bar when the map has more than one POI and is not a PNG map
                currentMap?.poiList?.let {
                    if (it.isNotEmpty() && it.size > 1 && !hasPngType) {
                        return false
                    }
                }
                return true
            }
        }
    }

    fun getSelectedMapItem(): MapItem? = currentMap
    fun getMapItems(): List<MapItem> = mapData.maps

    fun getLevelName(): String? =  currentMap?.levelName
    /**
     * Falls back to "0" when no map is selected.
     */
    fun getLevelId(): String =  currentMap?.levelId?:"0"
    /**
     * Maps "3" to 2 and "1", "0" or a negative id to 0. A non-numeric levelId throws
     * NumberFormatException.
     */
    fun getLevelNumber(): Int = getLevelId().toInt().run { if (this > 0) this - 1 else 0 }
    fun getLevelMapType(): String =  currentMap?.levelType?:"outdoor"

    fun setCategories(categories: List<MapCategory>?) {
        mapCategories = categories?:ArrayList()
    }

    fun getCategories(): List<MapCategory> = mapCategories

    // Map Points of Interest
    fun getFilteredPoiList(): List<MapPoi> {
        val resultList = ArrayList<MapPoi>()

        // While search results are non-empty, category filters are ignored. Search results can
        // hold POIs from every level, while the category branch only looks at the selected map.
        return when {
            searchFilteredItems.isNotEmpty() -> searchFilteredItems
            categoryFilters.isNotEmpty() -> {
                // Each POI is added at most once: the matched flag leaves both inner loops after
                // the first hit. For example, filters ["Food","Shops"] and categories
                // ["food","shops"] add the POI once.
                for (poi: MapPoi in getMapPoiList()) {
                    var matched = false
                    for (filter: String in categoryFilters) {
                        for (category: MapPoiMultiCategories in poi.multiCategories) {
                            if (filter.equals(category.name, ignoreCase = true)) {
                                resultList.add(poi)
                                matched = true
                                break
                            }
                        }
                        if (matched) {
                            break
                        }
                    }
                }
                resultList
            }
            else -> getMapPoiList()
        }
    }

    fun hasFiltersOn(): Boolean = searchFilteredItems.isNotEmpty() || categoryFilters.isNotEmpty()

    /**
     * The current item is resolved again here rather than read from currentMap, and its northeast
     * and southwest corners form the bounds.
     */
    fun getBounds(): LatLngBounds? =
        getCurrentMapItem()?.let {
            LatLngBounds.builder()
                .include(LatLng(it.northEastLatitude, it.northEastLongitude))
                .include(LatLng(it.southWestLatitude, it.southWestLongitude))
                .build()
        }

    /**
     * Returns false when there is no current map, since there are no bounds then.
     */
    fun isLocationInsideBoundary(currentLocation: Location): Boolean =
        getBounds()?.let { it.contains(LatLng(currentLocation.latitude, currentLocation.longitude)) }?:false


    private fun getMapPoiList(): List<MapPoi> {
        val mapItem = getSelectedMapItem()
        // An empty list stands for "no selected map", so the filter code never sees null.
        return if (mapItem != null) mapItem.poiList else ArrayList()
    }



    fun setCurrentLevelId(levelId: String) {
        currentLevelId = levelId

        // load the objects for new currentLevelId
        setData(mapData)
    }

    fun applySearchResultItems(filtered: List<MapPoi>) {
        searchFilteredItems = filtered

        // Search results notify the listener with true, category filters with false, and locating
        // a POI with true.
        dataChangeListener.onUpdateLocations(true)
    }

    fun applyCategoryFilters(filters: List<String>) {
        categoryFilters = filters

        dataChangeListener.onUpdateLocations(false)
    }

    fun isItFocusOnPoi(): Boolean = focusOnPoi != null

    fun getFocusOn(): MapPoi? = focusOnPoi

    /**
     * Nothing here clears the focus except removePoiFocus.
     */
    fun setFocusOn(mapPoi: MapPoi) {
        focusOnPoi = mapPoi
    }

    fun removePoiFocus() {
        focusOnPoi = null
    }

    fun getSearchResultsFor(searchTerm: String): List<MapPoi> {
        val exactMatchResults = ArrayList<MapPoi>()
        val wordMatchResults = ArrayList<MapPoi>()
        val futureResults = ArrayList<MapPoi>()

        // An empty term skips the scan and returns an empty list.
        if (searchTerm.isNotEmpty()) {
            for (map in mapData.maps) {
                for (poi in map.poiList) {
                    // The term is escaped and must stand as its own whitespace-delimited token,
                    // ignoring case. For example, "cafe" fits "Main Cafe" here, but "Cafeteria"
                    // only reaches the substring tier.
                    val exactSearch = "(?<!\\S)${Regex.escape(searchTerm)}(?!\\S)".toRegex(RegexOption.IGNORE_CASE)
                    if (exactSearch.containsMatchIn(poi.title)) {
                        exactMatchResults.add(poi)
                    } else if (poi.title.contains(searchTerm, true)) {
                        wordMatchResults.add(poi)
                    } else {
                        // Tags are checked only when the title did not match, and the first
                        // matching tag adds the POI once.
                        for (s in poi.searchTags?: ArrayList()) {
                            if (s.contains(searchTerm, true)) {
                                futureResults.add(poi)
                                break
                            }
                        }
                    }
                }
            }
        }
        // Results come in order of exact title tokens, then title substrings, then tag matches.
        // Each tier keeps map and POI order.
        exactMatchResults.addAll(wordMatchResults)
        exactMatchResults.addAll(futureResults)

        return exactMatchResults
    }

    fun getBackgroundColoredPolygon(context: Context): PolygonOptions? {
        val bounds = getBounds()
        // The color is resolved even when bounds are null.
        val overlayRgb = ContextCompat.getColor(context, VzMapsConfig.outdoorBackgroundOverlayColor)

        return bounds?.run {
            // The quad reaches one degree past the bounds on each side. For example, NE (10,20)
            // and SW (5,15) give corners (11,21), (4,21), (4,14) and (11,14). It is drawn below
            // other shapes with z -1 and no outline.
            PolygonOptions().add(
                LatLng(northeast.latitude + 1.0, northeast.longitude + 1.0),
                LatLng(southwest.latitude - 1.0, northeast.longitude + 1.0),
                LatLng(southwest.latitude - 1.0, southwest.longitude - 1.0),
                LatLng(northeast.latitude + 1.0, southwest.longitude - 1.0)
            )
                .zIndex(-1.0f)
                .strokeWidth(0.0f)
                .fillColor(overlayRgb)
        }
    }

    fun getOverlaysToShow() : List<Overlay> {
        val overlay = ArrayList<Overlay>()
        for (map in mapData.maps) {
            // Overlays come from every map flagged as an overlay, not just the current one, each
            // keyed "locationId_levelId".
            if (map.isOverlayMapImage) {
                overlay.add(Overlay("${mapData.locationId}_${map.levelId}", map.mapImage,
                    LatLng(map.northEastLatitude, map.northEastLongitude),
                    LatLng(map.southWestLatitude, map.southWestLongitude)))
            }
        }
        return overlay
    }

    fun getCategoryIcon(poi: MapPoi): String {
        val category = getPoiCategory(poi)
        val categoryImageUrl: String? = category?.categoryImageUrl
        val icon = if (categoryImageUrl.isNullOrEmpty()) poi.iconUrl else categoryImageUrl
        return icon?.replace("http://", "https://")?:""
    }

    fun getCategoryMapIcon(poi: MapPoi): String {
        val unSelectedIcon = poi.iconUrl
        val category = getPoiCategory(poi)
        val mapImageUrl = if (category?.run { categoryImageUrl }.isNullOrEmpty())
            unSelectedIcon
        else
            category?.run { categoryImageUrl }

        // The !! throws NullPointerException when both the category image and poi.iconUrl are
        // null.
        return mapImageUrl?.replace("http://", "https://")!!
    }

    fun getCategorySelectedMapIcon(poi: MapPoi): String {
        val unSelectedIcon = poi.iconUrl
        val category = getPoiCategory(poi)
        // Same lookup as getCategoryMapIcon, but with the selected-state category image.
        val mapImageUrl = if (category?.run { categorySelectedImageUrl }.isNullOrEmpty())
            unSelectedIcon
        else
            category?.run { categorySelectedImageUrl }

        return mapImageUrl?.replace("http://", "https://")!!
    }

    private fun getPoiCategory(poi: MapPoi): MapCategory? {
        for (category in mapCategories) {
            // Only the POI's first category is compared, by id ignoring case, with a null id
            // treated as "". The first matching entry in mapCategories is returned.
            if (poi.multiCategories.size > 0) {
                poi.multiCategories[0]?.run {
                    if ((id?:"").equals(category.categoryId, ignoreCase = true)) return category
                }
            }
        }
        return null
    }

    @JvmStatic
    fun getSavedFilters(context: Context): List<String> {
        // Filters are stored as a JSON array string under "selected_filter_items". A missing key
        // yields the "" default and an empty list.
        val prefs = context.getSharedPreferences(EM_KIT_PREFERENCES, Context.MODE_PRIVATE)

        var filters: ArrayList<String> = ArrayList()
        val json_filters = prefs.getString("selected_filter_items", "")

        try {
            if(json_filters!!.isNotEmpty()) {
                val arr = JSONArray(json_filters)
                for (i in 0 until arr.length()) {
                    filters.add(arr.getString(i));
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON discards any items parsed so far and returns an empty list.
            filters = ArrayList()
        }
        return filters
    }

    @JvmStatic
    fun getCategoriesText(categories: List<MapPoiMultiCategories>): String {
        // Joins names with ", ". For example, ["A","B","C"] gives "A, B, C", and an empty list
        // gives "".
        val stringBuilder = StringBuilder().apply {
            if (categories.isNotEmpty()) {
                append(categories[0].name)
                if (categories.size > 1) {
                    for (index: Int in 1 until categories.size) {
                        append(", ")
                        append(categories[index].name)
                    }
                }
            }
        }

        return stringBuilder.toString()
    }

    @JvmStatic
    fun handleMapActions(ctx: Context, poi: MapPoi, item: MapPoiAction) {
        var intent: Intent? = null
        // The app's own URL scheme is built from a string resource and carries web links to an
        // in-app handler.
        val webPrefix = "emkit${ctx.getString(R.string.emkitAPIKey)}"

        when (item.type) {
            "POI_OUTDOOR_DIRECTIONS", "POI_VZ_DIRECTIONS" -> {
                // Waze is used when installed, navigating by address, or by coordinates when the
                // address is null or empty. Otherwise the google.navigation scheme gets the
                // coordinates.
                if (AndroidUtils.isPackageInstalled("com.waze")) {
                    val uri = Uri.parse("waze://?q=${poi.address}&navigate=yes")
                    val wazeUri = if (poi.address.isNullOrEmpty())
                        Uri.parse("waze://?ll=${poi.latitude},${poi.longitude}&navigate=yes") else uri
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(wazeUri.toString()))
                } else {
                    val googleApiUrl = "google.navigation:q=${poi.latitude},${poi.longitude}"
                    intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(googleApiUrl)
                    }
                }
            }
            "POI_CUSTOM_WEBLINK" -> {
                // The custom URL is passed as the url parameter of the in-app weburl link.
                val insideUrl = "$webPrefix://weburl?url=${item.customUrl}"
                intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(insideUrl)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            "POI_CUSTOM_DEEPLINK" -> {
                intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(item.customUrl)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            "POI_WEBSITE" -> {
                val insideUrl = "$webPrefix://weburl?url=${poi.websiteUrl}"
                intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(insideUrl)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            "POI_LOCATE_ON_MAP" -> {
                // This case builds no intent: it sets the focus, logs the event and tells the
                // listener to update with true.
                setFocusOn(poi)
                logEvent(ctx, "Navigate", "Map", poi.title)
                dataChangeListener.onUpdateLocations(true)
            }
            "POI_CALL" -> {
                intent = Intent(Intent.ACTION_DIAL).apply {
                    // ACTION_DIAL only fills in the dialer with the E.164 number and places no
                    // call.
                    data = Uri.parse("tel:" + poi.phoneInfo.e164FormatNumber)
                }
            }
        }

        // Unknown action types leave intent null, so nothing starts. If no app handles the intent,
        // ActivityNotFoundException is caught and the action does nothing.
        if (intent != null) {
            try {
                ctx.startActivity(intent)
            } catch (ignored: ActivityNotFoundException) {
                ignored.toString()
            }
        }
    }

    @JvmStatic
    fun logEvent(context: Context?,eventType: String, category: String, label: String?) {
        val event = LogEvent()
        // The user id is set only when a context is given. Screen reference and session id are
        // always sent empty.
        event.emp2UserId = context?.run { InitV2Utility.getInstance(this).emp2UserId }
        event.eventCategory = category
        event.eventType = eventType
        event.eventValue = label
        event.screenReference = ""
        event.sessionId = ""
        VzAnalyticsManager.logEventFwk(event)
    }

    @JvmStatic
    fun logScreen(context: Context?, screenName: String?) {
        // Throws if context is null or not an Activity, because of the cast.
        VzAnalyticsManager.logScreenFwk(context as Activity, screenName ?: "")
    }


    /**
     * Told to refresh the shown locations after search results, category filters or a located POI
     * change.
     */
    interface OnDataSetChange {
        fun onUpdateLocations(showBackMap: Boolean)
    }
}
