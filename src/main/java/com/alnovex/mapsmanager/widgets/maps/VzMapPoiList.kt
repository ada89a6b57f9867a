/*
 * Shows a sliding panel that lists the map points of interest whose action type is "OPEN_POI" and
 * lets the user sort them by name, by first category or by distance from the user. updateLocations
 * fetches the filtered list from MapsCoordinator and applies the last chosen order, or name order
 * if none was chosen. It then builds a new adapter and slides the panel in if it is hidden; close
 * slides it out. The three sort buttons go through sortAndUpdateList, which sorts the shared
 * places list in place, restyles the buttons and gives the RecyclerView a new adapter.
 * setMapActionListener must be called before any sort, because building the adapter reads that
 * listener.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapPoiListAdapter
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig

class VzMapPoiList : FrameLayout {
    private var places: MutableList<MapPoi> = mutableListOf()
    private var recyclerView: RecyclerView? = null
    private var placesAdapter: MapPoiListAdapter? = null
    private var mAnimated: Boolean = false
    private var sortByNearButton: Button? = null
    private var sortByCategoryButton: Button? = null
    private var sortByNameButton: Button? = null
    /**
     * A value of -1 means no order is applied yet; because it matches no sort key, the next sort
     * request is never skipped.
     */
    private var sortedBy = -1
    /**
     * Read when each adapter is built, so a sort click or an updateLocations call before
     * setMapActionListener throws UninitializedPropertyAccessException.
     */
    private lateinit var actionListener: VzMapFragment.OnMapActionSelected
    /**
     * When null, the near-me order falls back to name order.
     */
    private var userLocation: Location? = null

    private companion object {
        const val SORT_BY_NAME = 0
        const val SORT_BY_CATEGORY = 1
        const val SORT_BY_NEAR_ME = 2
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // Attaches the layout to this view, so the findViewById lookups below search it.
        inflate(context, R.layout.map_poi_list_layout, this)
        recyclerView = findViewById(R.id.map_poi_recycler_view)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = linearLayoutManager

        // Add a line separator between each item
        val line = DividerItemDecoration(context, linearLayoutManager.orientation)
        // If the drawable is missing, the divider keeps its default look.
        context.getDrawable(R.drawable.map_line_separator_drawable)?.let { drawable ->
            line.setDrawable(drawable)
        }
        recyclerView?.addItemDecoration(line)

        sortByNameButton = findViewById(R.id.map_sort_by_name)
        sortByCategoryButton = findViewById(R.id.map_sort_by_category)
        sortByNearButton = findViewById(R.id.map_sort_by_near_me)
        // Clicking the order that is already active skips the sort but still rebuilds the adapter.
        sortByNameButton?.setOnClickListener { sortAndUpdateList(SORT_BY_NAME) }
        sortByCategoryButton?.setOnClickListener { sortAndUpdateList(SORT_BY_CATEGORY) }
        sortByNearButton?.setOnClickListener { sortAndUpdateList(SORT_BY_NEAR_ME) }
    }

    fun setMapActionListener(actionListener: VzMapFragment.OnMapActionSelected) {
        this.actionListener = actionListener
    }

    fun setUserLocation(location : Location?) {
        this.userLocation = location
    }

    fun updateLocations() {

        // Builds a new list on each call, so earlier sorting is lost and must be applied again.
        places = mutableListOf<MapPoi>().apply {
            MapsCoordinator.getFilteredPoiList().forEach {
                if (it.actionType == "OPEN_POI") {
                    add(it)
                }
            }
        }

        // sortedBy is reset so that the equality check in sortAndUpdateView does not skip sorting
        // the new, unsorted list; e.g. with category order active, order becomes 1, sortedBy
        // becomes -1, and the sort runs and sets it back to 1.
        val order = if (sortedBy < 0) SORT_BY_NAME else sortedBy
        sortedBy = -1
        sortAndUpdateList(order)

        if (visibility != View.VISIBLE) {
            show()
        }
    }

    fun close() {
        hide()
    }

    private fun show() {
        // Ignored while a show or hide animation is running, so animations never overlap.
        if (mAnimated) {
            return
        }
        visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.vz_maps_slide_right_out)
        animation.setAnimationListener(showHideAnimationListener)
        this.startAnimation(animation)
    }

    private fun hide() {
        // Also ignored when the panel is already not visible.
        if (mAnimated || visibility != View.VISIBLE) {
            return
        }

        val animation = AnimationUtils.loadAnimation(context, R.anim.vz_maps_slide_right_in)
        animation.setAnimationListener(showHideAnimationListener)
        this.startAnimation(animation)
        visibility = View.GONE
    }

    /**
     * Shared by show and hide: mAnimated stays true from the start to the end of either animation.
     */
    private val showHideAnimationListener: Animation.AnimationListener =
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    mAnimated = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    mAnimated = false
                }

                override fun onAnimationRepeat(animation: Animation) {}
            }

    /**
     * The adapter is rebuilt on every call, even when sortAndUpdateView skipped the sort.
     */
    private fun sortAndUpdateList(sortBy: Int) {
        sortAndUpdateView(sortBy)
        placesAdapter = MapPoiListAdapter(places, actionListener)
        recyclerView?.adapter = placesAdapter
    }

    private fun sortAndUpdateView(sortBy: Int) {
        // A repeated request for the current order changes neither the list order nor the button
        // styles.
        if (sortBy == sortedBy) {
            return
        }
        sortedBy = sortBy

        // Any key other than category or near-me, including SORT_BY_NAME, falls into the name
        // branch.
        when (sortBy) {
            SORT_BY_CATEGORY -> {
                places.sortWith(categoryComparator)

                makeSelected(sortByNameButton, isSelected = false)
                makeSelected(sortByNearButton, isSelected = false)
                makeSelected(sortByCategoryButton, isSelected = true)
            }
            SORT_BY_NEAR_ME -> {
                places.sortWith(nearMeComparator)

                makeSelected(sortByNameButton, isSelected = false)
                makeSelected(sortByCategoryButton, isSelected = false)
                makeSelected(sortByNearButton, isSelected = true)
            }
            else -> {
                places.sortWith(nameComparator)

                makeSelected(sortByNearButton, isSelected = false)
                makeSelected(sortByCategoryButton, isSelected = false)
                makeSelected(sortByNameButton, isSelected = true)
            }
        }
    }

    /**
     * Returns 0 (equal) when the first item or its title is null. Otherwise it compares titles
     * case-sensitively, and a null second title counts as "". For example, "Zoo" sorts before
     * "apple" because 'Z' (90) is less than 'a' (97).
     */
    private val nameComparator =
            Comparator<MapPoi?> { i, ii ->
                if (i?.title == null) {
                    return@Comparator 0
                }

                val iTitle = i.title
                val iioTitle = ii?.title ?: ""
                iTitle.compareTo(iioTitle, ignoreCase = false)
            }

    /**
     * Compares the name of the first entry in each item's multiCategories, ignoring case; a null
     * or empty list counts as "", so such items sort first.
     */
    private val categoryComparator = Comparator<MapPoi?> { item, itemToCompare ->
        val coordinatesCategory = item?.multiCategories?.takeIf { it.isNotEmpty() }?.let {
            it[0].name
        } ?: ""

        val toCompareCategory = itemToCompare?.multiCategories?.takeIf { it.isNotEmpty() }?.let {
            it[0].name
        } ?: ""

        coordinatesCategory.compareTo(toCompareCategory, ignoreCase = true)
    }

    /**
     * With a location, returns the difference in metres between the two distances, truncated to
     * Int, so 120.7 m against 120.2 m gives 0 and the two count as equal. A missing coordinate
     * becomes 0.0.
     */
    private val nearMeComparator = Comparator<MapPoi?> { item, itemToCompare ->
        // sort by distance to user
        userLocation?.let { location ->
            val coordinatesLocation = Location("").apply {
                latitude = item?.latitude?.toDouble() ?: 0.0
                longitude = item?.longitude?.toDouble() ?: 0.0
            }
            val compareToLocation = Location("").apply {
                latitude = itemToCompare?.latitude?.toDouble() ?: 0.0
                longitude = itemToCompare?.longitude?.toDouble() ?: 0.0
            }
            (location.distanceTo(coordinatesLocation) - location.distanceTo(compareToLocation)).toInt()
        } ?: nameComparator.compare(item, itemToCompare)
    }

    /**
     * Chooses the on or off background drawable and colours from VzMapsConfig, depending on
     * isSelected.
     */
    private fun makeSelected(button: Button?, isSelected: Boolean) {
        if (isSelected) {
            // Set the background
            button?.setBackgroundResource(R.drawable.rounded_black_border_background)
            (button?.background as GradientDrawable).run {
                // mutate gives this button its own drawable state, so setColor does not recolour
                // other views that use the same drawable resource.
                mutate()
                // change color
                this.setColor(ContextCompat.getColor(this@VzMapPoiList.context, VzMapsConfig.getCategoriesOnBackgroundColor()))
            }

            // Set the text color
            button?.setTextColor(ContextCompat.getColor(this@VzMapPoiList.context, VzMapsConfig.getCategoriesOnTextColor()))
        } else {
            // Set the background
            button?.setBackgroundResource(R.drawable.rounded_border_background)
            (button?.background as GradientDrawable).run {
                // Same reason as in the selected branch: the off colour must not leak to other
                // buttons that share this drawable.
                mutate()
                // change color
                this.setColor(ContextCompat.getColor(this@VzMapPoiList.context, VzMapsConfig.getCategoriesOffBackgroundColor()))
            }

            // Set the text color
            button?.setTextColor(ContextCompat.getColor(this@VzMapPoiList.context, VzMapsConfig.getCategoriesOffTextColor()))
        }
    }
}
