/*
 * Turns a list of MapsLocation records into a one-column list of locations and their levels, and
 * reports the level the user taps. setDataAndShow builds a new adapter on each call and wraps the
 * stored listener in it. The wrapper hides this view first and then forwards the tap. It reads
 * locationChangeListener only when a tap happens, so the listener can be set before or after
 * showing; if none is set, a tap just hides the view. The back handler works only while the view
 * is visible.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.adapter.MapLocationsAdapter
import com.alnovex.mapsmanager.adapter.MapLocationsAdapter.MapLocation
import com.alnovex.mapsmanager.adapter.MapLocationsAdapter.MapLocationsHolder
import com.alnovex.mapsmanager.fragments.VzMapFragment.OnLocationChangeListener
import com.alnovex.mapsmanager.holder.MapsLocation
import com.lanmefen.utils.views.BackPressable

/**
 * The location picker: each location with its levels; choosing one closes the picker and tells the listener.
 */
class VzMapLocations : FrameLayout, BackPressable {

    private val recyclerView: RecyclerView
    private var locationChangeListener: OnLocationChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnLocationChange(listener: OnLocationChangeListener) {
        locationChangeListener = listener
    }

    fun setDataAndShow(currentLocationId: String?, currentLevelId: String?, locations: List<MapsLocation>) {
        // Each location becomes a group whose header is the location and whose children are its
        // levels; a location with null levels gets an empty child list instead of failing.
        val groups = locations.map { location ->
            MapLocationsHolder(MapLocation(location.locationId, location.locationType, location.locationName),
                location.levels.orEmpty().map { MapLocation(it.levelId, it.levelType, it.levelName) })
        }
        val adapter = MapLocationsAdapter(groups, object : OnLocationChangeListener {
            override fun onLevelSelected(mapId: String?, levelId: String?, type: String?, locationName: String?) {
                visibility = View.GONE
                locationChangeListener?.onLevelSelected(mapId, levelId, type, locationName)
            }
        })
        adapter.setSelected(currentLocationId, currentLevelId)
        recyclerView.adapter = adapter
        visibility = View.VISIBLE
    }

    override fun onBackPress(): Boolean {
        // Returns true to say the back press was used up by hiding the picker; when the picker is
        // already hidden it returns false, so the press goes on to the caller.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            return true
        }
        return false
    }
}
