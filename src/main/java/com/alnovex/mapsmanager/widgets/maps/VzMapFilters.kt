/*
 * A frame that holds a list of category options. showFilters builds a fresh adapter from
 * MapsCoordinator's categories and the last selection; every change stores the new selection,
 * applies it through MapsCoordinator and tells the listener. A back press hides the panel while it
 * is shown.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.adapter.MapFiltersAdapter
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.views.BackPressable

/**
 * The category filter panel: one option per category of the location; each change is applied to the map at once.
 */
class VzMapFilters : FrameLayout, BackPressable {

    /**
     * The argument is the hasSelected flag the adapter reports, telling the host whether any
     * category is now chosen.
     */
    interface OnStateChanged {
        fun stateChange(selected: Boolean)
    }

    private val recyclerView: RecyclerView
    private var stateListener: OnStateChanged? = null
    /**
     * The selection outlives each adapter, because every new adapter is seeded with it, so
     * reopening the panel shows the previous choices.
     */
    private var selectedFilters: List<String> = ArrayList()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnStateChangedListener(listener: OnStateChanged) {
        stateListener = listener
    }

    fun showFilters() {
        // lateinit lets the listener refer to the adapter it is handed to. The adapter must not
        // fire the callback inside its constructor, or reading adapter would throw.
        lateinit var adapter: MapFiltersAdapter
        adapter = MapFiltersAdapter(MapsCoordinator.getCategories(), selectedFilters, object : MapFiltersAdapter.OnItemSelectedListener {
            override fun onFiltersChange(hasSelected: Boolean) {
                // The saved selection is updated before the map filter is applied, so a later
                // showFilters reopens with exactly what the map shows.
                selectedFilters = adapter.applyChanges()
                MapsCoordinator.applyCategoryFilters(selectedFilters)
                stateListener?.stateChange(hasSelected)
            }
        })
        recyclerView.adapter = adapter
        visibility = View.VISIBLE
    }

    /**
     * Returns true only when the back press was used to hide the panel. Otherwise it returns false
     * so the host handles the press.
     */
    override fun onBackPress(): Boolean {
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            return true
        }
        return false
    }
}
