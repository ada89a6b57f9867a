/*
 * Wraps a Google Maps MapView in a frame layout that shows POI markers, path-SDK ground overlays
 * and a level title, all taken from the shared MapsCoordinator state. The host forwards its
 * lifecycle calls to the MapView, and onCreate requests the map asynchronously. Until
 * mapReadyCallback stores googleMap, camera moves, markers and overlays are skipped through
 * null-safe calls. show and the center button run displayDetails, which moves the camera, rebuilds
 * markers by downloading icons on a background thread and posting marker creation to the main
 * looper, and then redraws overlays. setNavigationData starts the path SDK, whose ready callback
 * draws overlays again, while selectedMarkerId and markersMap carry the marker selection between
 * displayPoiMarkers and showPoiInfoView.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment.MapDataProvider
import com.alnovex.mapsmanager.fragments.VzMapFragment.OnMapActionSelected
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.lanmefen.pathsdk.PathManager
import com.lanmefen.pathsdk.PathSDK
import com.lanmefen.pathsdk.PathSDKConfig
import com.lanmefen.pathsdk.interfaces.PathOverlayCallback
import com.lanmefen.pathsdk.interfaces.PathSDKCallback
import com.lanmefen.pathsdk.models.Overlay
import com.lanmefen.utils.android.AndroidPermissions
import com.lanmefen.utils.android.LocationListener
import com.lanmefen.utils.views.BackPressable

/**
 * Implements BackPressable so the host can ask whether this view currently claims the back press.
 */
class VzMapOutdoor: FrameLayout, BackPressable {

    private var mapView: MapView? = null
    private var googleMap: GoogleMap? = null
    private var pathManager: PathManager? = null
    /**
     * Cached MapView size for bounds fitting, where 0 means it has not been measured yet.
     */
    private var mapViewWidth: Int = 0
    private var mapViewHeight: Int = 0
    /**
     * Holds a selection key of the form "currentLocationId:poiId", which is compared
     * case-insensitively.
     */
    private var selectedMarkerId: String? = null
    private var currentLocationId: String? = null
    /**
     * Zoom reached after fitting MapsCoordinator.bounds; the camera listener treats 0 as no zoom
     * floor.
     */
    private var minZoom: Float = 0.0f

    /**
     * Lets marker clicks find their POI; it is emptied together with googleMap.clear() so it never
     * points at removed markers from an earlier rebuild.
     */
    private val markersMap: MutableMap<Marker, MapPoi> = HashMap()
    /**
     * Ground overlays added to the map, with their options kept in groundOverlay; drawOverlays
     * empties both lists before requesting new ones.
     */
    private var overlay: MutableList<GroundOverlay> = ArrayList()
    private var groundOverlay: MutableList<GroundOverlayOptions> = ArrayList()
    private var mapDataProvider: MapDataProvider? = null
    private var myLocationButton: Button? = null
    private var mapLocationTitle: TextView? = null
    /**
     * Background threads post map and view updates through this handler because those calls must
     * run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Must be set through setMapActionListener before map clicks, marker clicks or a focused-POI
     * marker rebuild happen, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var actionListener: OnMapActionSelected

    constructor(context: Context) : super(context){
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        init(context)
    }

    constructor(context: Context, attrs : AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Inflates the layout into this view and wires both buttons, and the center button simply
     * re-runs displayDetails.
     */
    private fun init(context: Context){

        inflate(context, R.layout.map_outdoor_layout, this)
        mapView = findViewById(R.id.outdoor_map_view)
        mapLocationTitle = findViewById(R.id.map_location_title)

        myLocationButton = findViewById(R.id.map_my_location_button)
        myLocationButton?.setOnClickListener(onMyLocationListener)

        val centerMapButton = findViewById<View>(R.id.map_center_button)
        centerMapButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                displayDetails()
            }

        })
    }

    /**
     * Must be called from the host's onCreate before the other forwarded lifecycle methods,
     * because MapView requires onCreate first.
     */
    fun onCreate(savedInstanceState: Bundle?) {

        mapView?.onCreate(savedInstanceState)
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        mapView?.getMapAsync(mapReadyCallback)
        // On each drag the camera target is clamped to the coordinator bounds; returning false
        // lets the map still handle the gesture.
        mapView?.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_MOVE) {
                    googleMap?.setLatLngBoundsForCameraTarget(MapsCoordinator.bounds)
                }
                return false
            }
        })
        // getMapAsync delivers the map later, so this clear only affects a map kept from an
        // earlier ready callback.
        googleMap?.clear()
    }

    fun setMapDataProvider(provider: MapDataProvider) {
        this.mapDataProvider = provider
    }

    fun setMapActionListener(actionListener: OnMapActionSelected) {
        this.actionListener = actionListener
    }

    /**
     * A null or empty string leaves the path SDK unstarted, so pathManager stays null and no
     * overlays are drawn.
     */
    fun setNavigationData(data: String?){
        setupPathsSDK(data)
    }

    /**
     * Passing null restores the normal icon of the selected marker and clears the selection.
     */
    fun hidePoiInfo(){
        showPoiInfoView(null)
    }

    /**
     * Reports the back press as handled while visible, without changing visibility itself.
     */
    override fun onBackPress() : Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * The stored id becomes the prefix of every marker selection key built in showPoiInfoView.
     */
    fun show(currentLocationId: String?) {
        this.currentLocationId = currentLocationId
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        displayDetails()

        // When zoom-out is limited, the my-location button appears only if the user's position
        // lies inside the coordinator boundary, and a location failure hides it.
        if (VzMapsConfig.isZoomOutLimited) {
            mapDataProvider?.getCurrentUserLocation(object : LocationListener {

                override fun onFailure(errorMessage: String?) {
                    myLocationButton?.visibility = View.GONE
                }

                override fun onSuccess(response: Location) {
                    myLocationButton?.visibility = if (MapsCoordinator.isLocationInsideBoundary(response)) View.VISIBLE else View.GONE
                }

            })
        }
    }

    /**
     * Forwards to the MapView, which needs each host lifecycle event to manage its rendering and
     * state.
     */
    fun onSaveInstanceState(outState: Bundle){
        mapView?.onSaveInstanceState(outState)
    }

    fun onStart(){
        mapView?.onStart()
    }

    fun onResume(){
        mapView?.onResume()
    }

    fun onPause(){
        mapView?.onPause()
    }

    fun onStop(){
        mapView?.onStop()
    }

    fun onDestroy(){
        mapView?.onDestroy()
    }

    fun onLowMemory(){
        mapView?.onLowMemory()
    }

    /**
     * A focused POI is centered at DEFAULT_ZOOM; otherwise the camera fits the coordinator bounds
     * and the resulting zoom becomes minZoom, e.g. a fit landing at zoom 14.2 later stops zooming
     * out below 14.2.
     */
    private fun displayDetails(){
        if(MapsCoordinator.isItFocusOnPoi) {
            val marker = MapsCoordinator.focusOn
            // 500.0 stands for a missing coordinate
            val latitude = marker?.latitude?.toDouble() ?: 500.0
            val longitude = marker?.longitude?.toDouble() ?: 500.0
            if (latitude != 500.0 && longitude != 500.0) {
                moveCameraTo(latitude, longitude)
            }
        } else {
            MapsCoordinator.bounds?.let {
                moveCameraTo(it)
                // With no map yet this stores 0, which turns the zoom floor off in the camera
                // listener.
                minZoom = googleMap?.cameraPosition?.zoom ?: 0.0f
            }
        }

        // Markers and overlays are rebuilt after the camera move; displayPoiMarkers clears the
        // whole map, so drawOverlays must follow it to bring overlays back.
        displayLevelName()
        displayPoiMarkers()
        drawOverlays()
    }

    private fun displayLevelName(){
        val title = MapsCoordinator.getLevelName()
        mapLocationTitle?.text = title
    }

    /**
     * Resets selection, removes every map object and the marker lookup, then loads icons off the
     * main thread, since Android forbids network access there.
     */
    private fun displayPoiMarkers() {
        selectedMarkerId = null
        googleMap?.clear()
        markersMap.clear()
        val poiList = MapsCoordinator.getFilteredPoiList()
        val markerDisplayBackgroundThread = Thread(Runnable {
            try {
                // One failed download jumps to the catch below, so the POIs after it get
                // no marker and the focus step posted after the loop never runs.
                poiList.forEach { poi ->
                    val latlon = LatLng(poi.latitude.toDouble(), poi.longitude.toDouble())
                    val inputStream = java.net.URL(MapsCoordinator.getCategoryMapIcon(poi)).openConnection().getInputStream()
                    // An icon that cannot be decoded skips only that POI.
                    val bitmap = BitmapFactory.decodeStream(inputStream) ?: return@forEach
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            val matrix: Matrix = Matrix()
                            // Scales the icon uniformly to fit a 100x100 box: a 200x100 icon gets
                            // factor 0.5 and becomes 100x50.
                            matrix.setRectToRect(RectF(0.toFloat(), 0.toFloat(), bitmap.width.toFloat(), bitmap.height.toFloat()),
                                    RectF(0.toFloat(), 0.toFloat(), 100.toFloat(), 100.toFloat()), Matrix.ScaleToFit.CENTER)
                            val scaledBitmap: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                            googleMap?.addMarker(MarkerOptions()
                                    .position(latlon)
                                    .title(poi.description)
                                    .snippet(poi.subText)
                                    .title(poi.title)
                                    .anchor(.2f,.9f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap)))?.apply {
                                markersMap[this] = poi
                            }
                        }
                    })
                }
                // Posted after every marker runnable on the same looper, so it runs once all
                // markers are added; it opens the focused POI's info and then drops the focus, so
                // the next displayDetails fits the bounds instead.
                mainHandler.post(object : Runnable {
                    override fun run() {
                        if(MapsCoordinator.isItFocusOnPoi){
                            actionListener.onShowPoiInfo(MapsCoordinator.focusOn)
                            showPoiInfoView(MapsCoordinator.focusOn)
                            MapsCoordinator.removePoiFocus()
                        }
                        // Removes any zoom floor set by the camera listener, so it applies again
                        // only after the camera next goes below minZoom.
                        googleMap?.resetMinMaxZoomPreference()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        markerDisplayBackgroundThread.start()
    }

    /**
     * Builds the SDK config from the JSON string, and once the SDK is ready it stores pathManager
     * and redraws overlays that were skipped while it was null.
     */
    private fun setupPathsSDK(paths: String?){
        if(!paths.isNullOrEmpty()) {
            val configBuilder = PathSDKConfig.Builder()
            configBuilder.loadFromJson(paths)
            val sdkConfig = configBuilder.build()
            PathSDK.getInstance(context, sdkConfig, object : PathSDKCallback {
                override fun onSdkReady(pathManager: PathManager?) {
                    this@VzMapOutdoor.pathManager = pathManager
                    drawOverlays()
                }
            })
        }
    }

    /**
     * Runs on the main thread and does nothing when the clicked key equals the current selection.
     * Otherwise it gives the old selected marker its normal icon and the clicked one its selected
     * icon. With poi null the key ends in "null", e.g. "loc1:null", so only the deselection
     * happens and selectedMarkerId becomes null.
     */
    internal fun showPoiInfoView(poi: MapPoi?){
        mainHandler.post(object : Runnable {
            override fun run() {
                val clickedMarkerId = "$currentLocationId:${poi?.id}"
                if (!clickedMarkerId.equals(selectedMarkerId, true)) {
                    var newSelectedMarkerId: String? = null
                    markersMap.forEach { (marker, mapPoi) ->
                        val id = "$currentLocationId:${mapPoi.id}"
                        if (id.equals(selectedMarkerId, true)) {
                            updateMarkerIcon(marker, mapPoi)
                        }
                        if (poi != null && id.equals(clickedMarkerId, true)) {
                            newSelectedMarkerId = "$currentLocationId:${mapPoi.id}"
                            updateMarkerIcon(marker, mapPoi, true)
                        }
                    }
                    selectedMarkerId = newSelectedMarkerId
                }
            }
        })
    }

    /**
     * Downloads the normal or selected category icon on a new thread, scales it like the POI
     * markers, and sets it on the main thread; a failed download prints the stack trace and leaves
     * the old icon.
     */
    private fun updateMarkerIcon(marker: Marker, poi: MapPoi, selected: Boolean = false){
        val markerIconUpdateBackgroundThread = Thread(Runnable {
            try {
                val inputStream = if(selected) java.net.URL(MapsCoordinator.getCategorySelectedMapIcon(poi)).openConnection().getInputStream()
                else  java.net.URL(MapsCoordinator.getCategoryMapIcon(poi)).openConnection().getInputStream()

                val bitmap = BitmapFactory.decodeStream(inputStream) ?: return@Runnable
                mainHandler.post(object : Runnable{
                    override fun run() {
                        val matrix = Matrix()
                        matrix.setRectToRect(RectF(0.toFloat(), 0.toFloat(), bitmap.width.toFloat(), bitmap.height.toFloat()),
                                RectF(0.toFloat(), 0.toFloat(), 100.toFloat(), 100.toFloat()), Matrix.ScaleToFit.CENTER)
                        val scaledBitmap: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(scaledBitmap))
                    }
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        })
        markerIconUpdateBackgroundThread.start()
    }

    /**
     * A null location leaves the camera where it is.
     */
    private fun moveCameraTo(location: Location?){
        location?.let {
            moveCameraTo(it.latitude, it.longitude)
        }
    }

    /**
     * The view size is read only while the cached value is 0, so an unmeasured view is measured
     * again on the next call; the padding is 0.
     */
    private fun moveCameraTo(bounds: LatLngBounds){
        if(mapViewWidth == 0 || mapViewHeight == 0){
            mapViewWidth = mapView?.measuredWidth ?: 0
            mapViewHeight = mapView?.measuredHeight ?: 0
        }
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapViewWidth, mapViewHeight, 0))
    }

    /**
     * Centers on the point at the fixed DEFAULT_ZOOM, whatever the current zoom is.
     */
    private fun moveCameraTo(latitude: Double, longitude: Double){
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), DEFAULT_ZOOM))
    }

    /**
     * Maps the configured type one-to-one onto the GoogleMap constant.
     */
    private fun setMapType(){
        when(VzMapsConfig.mapType){
            VzMapsConfig.MapType.NONE -> googleMap?.mapType = GoogleMap.MAP_TYPE_NONE
            VzMapsConfig.MapType.HYBRID -> googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
            VzMapsConfig.MapType.NORMAL -> googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            VzMapsConfig.MapType.SATELLITE -> googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
            VzMapsConfig.MapType.TERRAIN -> googleMap?.mapType = GoogleMap.MAP_TYPE_TERRAIN
        }
    }

    /**
     * Empties the bookkeeping lists and requests one ground overlay per coordinator overlay; the
     * overlays arrive later through callbacks, while the background polygon is added at once.
     */
    private fun drawOverlays(){

        overlay.clear()
        groundOverlay.clear()
        MapsCoordinator.overlaysToShow.forEach { overlay ->
            drawOverlay(overlay)
        }
        MapsCoordinator.getBackgroundColoredPolygon(context)?.let {
            googleMap?.addPolygon(it)
        }
    }

    /**
     * Does nothing until pathManager is set; when the SDK delivers options, the overlay is added
     * to the map and recorded.
     */
    private fun drawOverlay(overlayObject: Overlay){
        pathManager?.let {
            if(pathManager != null){
                pathManager?.overlay(context, overlayObject, object : PathOverlayCallback{
                    override fun onOverlayReady(groundOverlayOptions: GroundOverlayOptions?) {
                        googleMap?.let {
                            if(groundOverlayOptions != null) {
                                groundOverlay.add(groundOverlayOptions)
                                overlay.add(googleMap!!.addGroundOverlay(groundOverlayOptions))
                                // Each added overlay sets the camera target bounds again when
                                // zoom-out is limited.
                                if (VzMapsConfig.isZoomOutLimited) {
                                    googleMap?.setLatLngBoundsForCameraTarget(MapsCoordinator.bounds)
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Only hides the view; the MapView lifecycle still follows the host's forwarded calls.
     */
    fun close() {
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
        }
    }

    /**
     * Centers on the user's position at DEFAULT_ZOOM; a location failure is ignored.
     */
    private val onMyLocationListener = object : OnClickListener {
        override fun onClick(v: View?) {
            mapDataProvider?.getCurrentUserLocation(object : LocationListener {

                override fun onFailure(errorMessage: String?) {

                }

                override fun onSuccess(response: Location) {
                    moveCameraTo(response)
                }

            })
        }
    }

    /**
     * Stores the map and configures it, showing the location layer only when fine location
     * permission is granted and hiding the built-in button in favour of this view's own.
     */
    private val mapReadyCallback = OnMapReadyCallback { googleMapIn ->
        this.googleMap = googleMapIn
        setMapType()
        googleMap?.uiSettings?.isRotateGesturesEnabled = VzMapsConfig.isMapRotationEnabled

        googleMap?.isMyLocationEnabled = AndroidPermissions.hasAccessTo(Manifest.permission.ACCESS_FINE_LOCATION)
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isMapToolbarEnabled = false

        // A tap on empty map tells the listener to close any POI info.
        googleMap?.setOnMapClickListener { actionListener.onShowPoiInfo(null) }

        googleMap?.setOnMarkerClickListener(markerClickListener)

        if (VzMapsConfig.isZoomOutLimited) {
            // With minZoom 14.2 and the camera moving to 13.9, the minimum zoom preference is set
            // to 14.2, so zooming out stops there.
            googleMap?.setOnCameraMoveListener(object : GoogleMap.OnCameraMoveListener{
                override fun onCameraMove() {
                    val zoom = googleMap?.cameraPosition?.zoom ?: 0.0f
                    if (minZoom > 0 && zoom < minZoom) {
                        googleMap?.setMinZoomPreference(minZoom)
                    }
                }
            })
        }
        // The provider is asked for map data only now, when a map exists to draw it on.
        mapDataProvider?.loadMapData()
    }

    /**
     * Looks up the POI, which is null for an unknown marker, notifies the listener and swaps the
     * icons; returning true stops the default camera centering and info window.
     */
    private val markerClickListener = GoogleMap.OnMarkerClickListener { marker ->
        actionListener.onShowPoiInfo(markersMap[marker])
        showPoiInfoView(markersMap[marker])
        true
    }

    companion object {
        /**
         * Zoom used for every point-centered camera move.
         */
        private const val DEFAULT_ZOOM = 16.5f
    }
}
