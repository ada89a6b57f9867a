/*
 * Runs a map screen that switches between an outdoor map, an indoor map and a POI list, and keeps
 * shared map state in the MapsCoordinator singleton. onCreate reads the location id and registers
 * for coordinator data changes. onCreateView wires each subview to one of the listener objects
 * declared below. loadMap chains three requests: the category request, then the map details
 * request, then the navigation data request. Each result is stored in the coordinator and drawn
 * through displayDetails. In parallel, loadMapLocations fills the location picker. The fields
 * showingMap, mapType and currentLocationId decide which view is refreshed on each callback, and
 * lifecycle events are passed on to the outdoor map view.
 */
package com.alnovex.mapsmanager.fragments

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.activity.PoiInfoActivity
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.holder.MapsLocation
import com.alnovex.mapsmanager.model.MapCategory
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier
import com.alnovex.mapsmanager.notifier.MapLocationsNotifier
import com.alnovex.mapsmanager.notifier.NavigationDataNotifier
import com.alnovex.mapsmanager.utils.MapAPIService
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.alnovex.mapsmanager.widgets.maps.VzMapFilters
import com.alnovex.mapsmanager.widgets.maps.VzMapIndoor
import com.alnovex.mapsmanager.widgets.maps.VzMapLocations
import com.alnovex.mapsmanager.widgets.maps.VzMapOutdoor
import com.alnovex.mapsmanager.widgets.maps.VzMapPoiInfo
import com.alnovex.mapsmanager.widgets.maps.VzMapPoiList
import com.alnovex.mapsmanager.widgets.maps.VzMapSearchBar
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.android.LocationListener
import com.lanmefen.utils.views.BackPressable
import com.lanmefen.utils.views.ViewLoadingListener

/**
 * BackPressable lets the host offer back presses to the subviews through onBackPress before
 * leaving the screen.
 */
class VzMapFragment() : Fragment(), BackPressable {

    // VIEWS
    private var outdoorView: VzMapOutdoor? = null
    private var indoorView: VzMapIndoor? = null
    private var listView: VzMapPoiList? = null
    private var locationsView: VzMapLocations? = null
    private var poiInfoView: VzMapPoiInfo? = null
    private var filtersView: VzMapFilters? = null
    private var searchResultsView: RecyclerView? = null
    private var searchBarView: VzMapSearchBar? = null
    private var changeLocationButton: Button? = null
    private var mapLocationTitle: TextView? = null
    private var mapLocationLevelTitle: TextView? = null
    private var progressDialog: View? = null
    private var shadowView: View? = null

    // DATA
    private var currentLocationId: String? = null
    /**
     * Filled by loadMapLocations, either with every location or only the current one, depending on
     * VzMapsConfig. While it is empty, the change-location button fetches locations instead of
     * opening the picker.
     */
    private var mapLocations: MutableList<MapsLocation> = mutableListOf()
    private var locationTitle: String? = null
    /**
     * True while the map is visible and false while the POI list is visible. The switch button
     * toggles it, and the data callbacks read it to decide whether the list also needs a refresh.
     */
    private var showingMap = true
    /**
     * Set only by displayDetails. It decides which map view gets navigation data and which one
     * hides its POI info.
     */
    private var mapType: String = OUTDOOR

    /**
     * Mirrors the filter panel's selected state onto the filter icon in the search bar.
     */
    private val filtersStateListener = object : VzMapFilters.OnStateChanged {
        override fun stateChange(selected: Boolean) {
            searchBarView?.turnFilter(selected)
        }
    }

    private val searchBarListener = object : VzMapSearchBar.OnSearchAction {
        override fun onFilterClicked() {
            // The filter panel opens only once categories exist; loadMap stores them in its first
            // callback.
            if (MapsCoordinator.categories.size > 0) {
                filtersView?.showFilters()
            }
        }

        override fun onViewSwitchClicked() {
            // The test reads the old value: true means switching to the list, which hides the
            // level title and sets the icon to the map drawable. False means closing the list and
            // redrawing the map.
            if (showingMap) {
                mapLocationLevelTitle?.visibility = View.GONE
                changeLocationButton?.text = getString(R.string.map_change_location)
                searchBarView?.setSwitchButtonDrawable(R.drawable.ic_map_map)
                listView?.updateLocations()
            } else {
                closePoiListView()
                displayDetails()
                mapLocationLevelTitle?.visibility = View.VISIBLE
            }
            // Flipped after the branch so both branches act on the state the user is leaving.
            showingMap = !showingMap
        }

        override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) {
            context?.let {
                MapsCoordinator.handleMapActions(it, poi, mapPoiAction)
            }
        }

    }

    /**
     * Given to the outdoor view so it can trigger loadMap and ask for the user's position.
     */
    private val mapDataProvider = object : MapDataProvider {
        override fun loadMapData() {
            loadMap()
        }

        override fun getCurrentUserLocation(listener: LocationListener) {
            // Without an activity, the failure is reported at once, so the listener always gets a
            // callback.
            if (activity != null) {
                AndroidUtils.getCurrentLocation(activity!!, listener)
            } else {
                listener.onFailure("User context can't be null")
            }
        }

    }

    /**
     * Shared by the indoor view and loadMap, so both toggle the same progress view.
     */
    private val loadingListener = object : ViewLoadingListener {
        override fun onLoading() {
            this@VzMapFragment.showLoading()
        }

        override fun onLoaded() {
            this@VzMapFragment.hideLoading()
        }
    }

    // CALLBACKS
    private val dataChangeListener = object : MapsCoordinator.OnDataSetChange {

        // Any location data change first closes the POI panel. With the map showing, the map is
        // just redrawn. With the list showing, showBackMap true returns to the map, and false
        // refreshes the list in place.
        override fun onUpdateLocations(showBackMap: Boolean) {
            poiInfoView?.close()
            if (showingMap) {
                displayDetails()
            } else {
                if (showBackMap) {
                    closePoiListView()
                    showingMap = true
                    displayDetails()
                } else {
                    listView?.updateLocations()
                }
            }
        }
    }

    private val locationChangeListener = object : OnLocationChangeListener {
        // The same mapId means only the level changed, so the existing data is redrawn. A
        // different mapId becomes the current location and triggers a full loadMap. A null levelId
        // is stored as an empty string.
        override fun onLevelSelected(mapId: String?, levelId: String?, type: String?, locationName: String?) {
            locationTitle = locationName
            displayLevelName()
            MapsCoordinator.setCurrentLevelId(levelId ?: "")
            if (mapId == currentLocationId) {
                displayDetails()
                if (!showingMap) {
                    listView?.updateLocations()
                }
            } else {
                currentLocationId = mapId
                loadMap()
            }
        }
    }

    /**
     * A single listener shared by the indoor, outdoor, list and POI info views, so POI clicks
     * behave the same everywhere.
     */
    private val actionListener = object : OnMapActionSelected {

        override fun onShowPoiInfo(poi: MapPoi?) {
            showPoiInfoView(poi)
        }

        override fun onShowPoiActivity(poi: MapPoi) {
            showPoiInfoActivity(poi)
        }

        override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) {
            context?.let {
                MapsCoordinator.handleMapActions(it, poi, mapPoiAction)
            }
        }
    }

    /**
     * Initializing the args. This is the id of the current location should be loaded
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Stays null when newInstance was given a null id or no arguments were set.
            currentLocationId = it.getString(ARG_LOCATION_ID)
        }
        // Lets coordinator data changes reach dataChangeListener from this point on.
        MapsCoordinator.setDataChangeListener(dataChangeListener)
    }

    /**
     * Initializing the views from xml and setting up some listeners
     *
     * @return `View`
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_vz_map, container, false)
        shadowView = v.findViewById(R.id.map_poi_info_shadow)
        listView = v.findViewById(R.id.map_list_view)
        indoorView = v.findViewById(R.id.map_indoor_view)
        outdoorView = v.findViewById(R.id.map_outdoor_view)
        poiInfoView = v.findViewById(R.id.map_poi_info_view)
        filtersView = v.findViewById(R.id.map_filters_view)
        searchResultsView = v.findViewById(R.id.map_search_results_view)
        searchBarView = v.findViewById(R.id.map_search_bar)
        locationsView = v.findViewById(R.id.map_locations_view)
        changeLocationButton = v.findViewById(R.id.map_change_location_button)
        mapLocationTitle = v.findViewById(R.id.map_location_title)
        mapLocationLevelTitle = v.findViewById(R.id.map_location_level_name)
        progressDialog = v.findViewById(R.id.map_progress_view)

        // Only the indoor view reports loading through loadingListener; the outdoor view gets the
        // data provider instead.
        indoorView?.setLoadingListener(loadingListener)
        indoorView?.setMapActionListener(actionListener)
        outdoorView?.setMapDataProvider(mapDataProvider)
        outdoorView?.setMapActionListener(actionListener)
        listView?.setMapActionListener(actionListener)
        // Asks for the user position once, after listView is bound, so the list can use it. On
        // failure the list gets null.
        sendUserLocationToListView()
        poiInfoView?.setShadowView(shadowView)
        poiInfoView?.setMapActionListener(actionListener)
        filtersView?.setOnStateChangedListener(filtersStateListener)

        // The layout must contain map_search_results_view, otherwise the !! throws while the view
        // is being created.
        searchBarView?.setResultsView(searchResultsView!!)
        searchBarView?.setSearchBarListener(searchBarListener)
        locationsView?.setOnLocationChange(locationChangeListener)
        changeLocationButton?.setOnClickListener {
            // If locations were already fetched, the picker opens right away. Otherwise
            // loadMapLocations(true) fetches them and opens the picker on success.
            if (mapLocations.size > 0) {
                val mapItem = MapsCoordinator.selectedMapItem
                locationsView?.setDataAndShow(currentLocationId, mapItem?.levelId, mapLocations)
            } else {
                loadMapLocations(true)
            }
            // removing focused pois
            MapsCoordinator.removePoiFocus()
            // Passing null closes the POI panel and hides the POI info on whichever map mapType
            // names.
            showPoiInfoView(null)
        }
        // Passes the saved state to the outdoor map view; the other lifecycle callbacks below
        // forward in the same way.
        outdoorView?.onCreate(savedInstanceState)
        return v
    }

    /**
     * Managing the back press event and handled it if any of sub views
     * shows up.
     *
     * @return `true` if back event was handled otherwise `false`
     */
    override fun onBackPress(): Boolean {
        // Subviews are asked in a fixed order (filters, POI info, search bar, locations), and the
        // first one that consumes the press ends the chain.
        if (filtersView?.onBackPress() == true) {
            return true
        } else if (poiInfoView?.onBackPress() == true) {
            return true
        } else if (searchBarView?.onBackPress() == true) {
            return true
        } else if (locationsView?.onBackPress() == true) {
            return true
        }
        return false
    }

    /**
     * Saving the outdoor map state to be able to show the correct map
     *
     * @param outState
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outdoorView?.onSaveInstanceState(outState)
    }

    /**
     * Forwarding the start event to the outdoor map
     */
    override fun onStart() {
        super.onStart()
        outdoorView?.onStart()
    }

    /**
     * Forwarding the resume event to the outdoor map
     */
    override fun onResume() {
        super.onResume()
        outdoorView?.onResume()
    }

    /**
     * Load the current live map
     */
    private fun loadMap() {
        // Each outcome of the request chain calls onLoaded, including a category failure or a map
        // details failure.
        loadingListener.onLoading()
        context?.also {
            val mapAPIService = MapAPIService(it)
            // Map details are requested only after categories succeed, so the filter panel and the
            // map see the same category set.
            mapAPIService.getMapSpecificCategories(currentLocationId, object : MapBasedCategoryNotifier {
                override fun onMapBasedCategorySuccess(categories: ArrayList<MapCategory>) {
                    MapsCoordinator.categories = categories
                    // The callback may arrive after the fragment is detached, and resources needs
                    // an attached context.
                    if (context != null) {
                        mapAPIService.getNewMap(resources.getString(R.string.emkitAPIKey), currentLocationId,
                                object : MapDetailsNotifier {
                                    override fun mapDetailsSuccess(maps: Maps) {
                                        // Loading is hidden before the isAdded check, so the
                                        // progress view is cleared even when the result is thrown
                                        // away.
                                        loadingListener.onLoaded()
                                        // A detached fragment drops the result, so the coordinator
                                        // is not updated and no views are touched.
                                        if (!isAdded) return
                                        MapsCoordinator.setData(maps)
                                        this@VzMapFragment.displayDetails()
                                        if (!showingMap) {
                                            listView?.updateLocations()
                                        }
                                        // Navigation data is requested only after the map details
                                        // are stored and the map view is chosen, because
                                        // loadNavigationData routes by mapType.
                                        loadNavigationData()
                                    }

                                    override fun mapDetailsFailure() {
                                        loadingListener.onLoaded()
                                    }
                                }
                        )
                    }
                }

                override fun onMapBasedCategoryFailure() {
                    loadingListener.onLoaded()
                }

            })
        }
        // Locations are fetched right away and do not wait for the map requests; with no context
        // this is a no-op.
        loadMapLocations(false)
    }

    /**
     * Load all the locations
     */
    private fun loadMapLocations(displayLocations: Boolean) {
        context?.let {
            val mapAPIService = MapAPIService(it)
            mapAPIService.getMapLocations(resources.getString(R.string.emkitAPIKey), "false", object : MapLocationsNotifier {

                override fun onSuccess(locations: MapsLocation.MapsList) {
                    if (!isAdded) return
                    // The loop looks for the entry whose locationId matches currentLocationId. If
                    // none matches, mapLocations, the title and the button stay as they were.
                    if (locations.size > 0) {
                        //Select current location after map loaded
                        for (i in 0 until locations.size) {
                            if (locations[i].locationId == currentLocationId) {
                                // When change-location is disabled, a one-item list is kept, so
                                // the button logic sees a count of 1.
                                mapLocations = if (VzMapsConfig.shouldShowChangeLocation()) {
                                    locations
                                } else {
                                    // keep it only the current location
                                    mutableListOf(locations[i])
                                }
                                locationTitle = locations[i].locationName
                                val locationsCount = mapLocations.size
                                val levels = locations[i].levels.size
                                // Example: the current location has 3 levels, so the button reads
                                // change level. With 1 level, 4 locations and the config enabled,
                                // it reads change location. With 1 level and 1 location, it is
                                // made invisible.
                                updateLocationChangeButton(locationsCount, levels)
                                MapsCoordinator.logScreen(it, locationTitle)
                                displayLevelName()
                            }
                        }
                    }
                    // Only the button path passes true, so the picker opens only when the user
                    // asked for it and a matching location was stored.
                    if (displayLocations && mapLocations.size > 0) {
                        val mapItem = MapsCoordinator.selectedMapItem
                        locationsView?.setDataAndShow(currentLocationId, mapItem?.levelId, locations)
                    }
                }

                override fun onFailure() {}
            })
        }
    }

    /**
     * Passing the user coordinates to the list view
     */
    private fun sendUserLocationToListView() {
        // Goes through mapDataProvider, so a fragment without an activity falls into the failure
        // branch and the list gets null.
        mapDataProvider.getCurrentUserLocation(object : LocationListener {
            override fun onSuccess(response: Location) {
                listView?.setUserLocation(response)
            }

            override fun onFailure(errorMessage: String?) {
                listView?.setUserLocation(null)
            }
        })
    }

    private fun loadNavigationData() {
        context?.let {
            MapAPIService(it).getNavigationData(currentLocationId, object : NavigationDataNotifier {
                override fun navigationDataSuccess(res: String) {
                    if (!isAdded) return
                    // Only the outdoor view takes navigation data; when mapType is indoor the
                    // response is ignored.
                    when (mapType) {
                        OUTDOOR -> {
                            outdoorView?.setNavigationData(res)
                        }
                    }
                }

                override fun navigationDataFailure() {}

            })
        }
    }

    private fun displayDetails() {
        updateSearchBar()
        displayLevelName()
        // Any levelMapType other than OUTDOOR, null included, is treated as indoor. Each branch
        // closes the other view, so only one map is shown.
        when (MapsCoordinator.levelMapType) {
            OUTDOOR -> {
                mapType = OUTDOOR
                outdoorView?.show(currentLocationId)
                indoorView?.close()
            }
            else -> {
                mapType = INDOOR
                indoorView?.updateAndShow(currentLocationId)
                outdoorView?.close()
            }
        }
    }

    private fun updateSearchBar() {
        if (MapsCoordinator.shouldHideSearchBar()) {
            searchBarView?.visibility = View.GONE
        } else {
            searchBarView?.visibility = View.VISIBLE
        }
    }

    private fun displayLevelName() {
        // The level title is made visible on every call, including calls made while the list view
        // has it hidden.
        mapLocationLevelTitle?.visibility = View.VISIBLE

        searchBarView?.updateData(locationTitle ?: "")
        val levelName = MapsCoordinator.getLevelName()
        // The level event is logged only for a non-null level name, and the location event only
        // for a non-null title.
        levelName?.also { MapsCoordinator.logEvent(context, "Level", "Map", it) }
        mapLocationLevelTitle?.text = levelName
        mapLocationTitle?.text = locationTitle
        if (locationTitle != null) {
            MapsCoordinator.logEvent(context, "Location", "Map", locationTitle)
        }
    }

    private fun updateLocationChangeButton(locations: Int, levels: Int) {
        changeLocationButton?.visibility = View.VISIBLE
        // Levels take priority: a location with more than one level always shows change level,
        // whatever the location count.
        if (levels > 1) {
            changeLocationButton?.text = getString(R.string.map_change_level)
        } else {
            if (locations > 1 && VzMapsConfig.shouldShowChangeLocation()) {
                changeLocationButton?.text = getString(R.string.map_change_location)
            } else {
                // INVISIBLE keeps the button's layout space, so the titles around it do not shift.
                changeLocationButton?.visibility = View.INVISIBLE
            }
        }
    }

    private fun closePoiListView() {
        searchBarView?.setSwitchButtonDrawable(R.drawable.ic_map_list)
        listView?.close()
    }

    private fun showPoiInfoView(poi: MapPoi?) {
        // Runs on the activity's UI thread; if there is no activity, nothing is shown or closed.
        activity?.runOnUiThread {
            if (poi != null) {
                poiInfoView?.setDataAndShow(poi)
                MapsCoordinator.logEvent(context, "POI", "Map", poi.title)
            } else {
                poiInfoView?.close()
                if (mapType == INDOOR) {
                    indoorView?.hidePoiInfo()
                } else {
                    outdoorView?.hidePoiInfo()
                }
            }
        }
    }

    private fun showPoiInfoActivity(poi: MapPoi, partially: Boolean = false) {
        // The cast throws if the fragment has no activity, so this must only run while attached.
        val activity = activity as Activity
        val poiInfoIntent = PoiInfoActivity.getDataIntent(activity, poi, partially)
        activity.startActivity(poiInfoIntent)
    }

    /**
     * Implemented by locationChangeListener and passed to the locations view.
     */
    interface OnLocationChangeListener {
        fun onLevelSelected(mapId: String?, levelId: String?, type: String?, locationName: String?)
    }

    /**
     * loadMapData reloads the current location; getCurrentUserLocation always answers through the
     * listener, with success or failure.
     */
    interface MapDataProvider {
        fun loadMapData()
        fun getCurrentUserLocation(listener: LocationListener)
    }

    /**
     * onShowPoiInfo with null closes the POI panel; a non-null POI shows it.
     */
    interface OnMapActionSelected {
        fun onShowPoiInfo(poi: MapPoi?)
        fun onShowPoiActivity(poi: MapPoi)
        fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction)
    }

    override fun onPause() {
        super.onPause()
        outdoorView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        outdoorView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        outdoorView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        outdoorView?.onLowMemory()
    }

    /**
     * Called through loadingListener, both from loadMap and from the indoor view.
     */
    fun showLoading() {
        progressDialog?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        progressDialog?.visibility = View.GONE
    }

    companion object {
        /**
         * Compared with MapsCoordinator.levelMapType and stored in mapType.
         */
        private const val INDOOR = "indoor"
        private const val OUTDOOR = "outdoor"

        private const val ARG_LOCATION_ID = "locationIdArgument"

        /**
         * VzMap fragment creator
         *
         * @param locationId - the initial location id
         * @return A new instance of fragment VzMap.
         */
        @JvmStatic
        fun newInstance(locationId: String?): VzMapFragment {
                // The id is stored in the fragment arguments, which Android keeps across
                // recreation, so onCreate can read it back under ARG_LOCATION_ID.
                return VzMapFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_LOCATION_ID, locationId)
                    }
                }
            }
    }

}
