/*
 * Provides a map search bar that inflates its own layout, passes clicks on the switch and filter
 * buttons and actions on results to a host listener, and drives a results RecyclerView that the
 * host supplies. Typing non-empty text fetches matches from MapsCoordinator, shows the list and
 * swaps the switch and filter buttons for a back button. Emptying the text reverses this and
 * clears the items applied to the map. The text watcher, focus handling, touch handling and
 * backslash filter are installed only by updateData, and results can only appear once
 * setResultsView has supplied a list.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapSearchResultsAdapter
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.alnovex.mapsmanager.utils.VzMapsConfig
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.views.BackPressable

/**
 * Implements BackPressable so the host can let an open results list consume the back press before
 * anything else does.
 */
class VzMapSearchBar : RelativeLayout, BackPressable {
    private lateinit var mapSearchInput: EditText
    private var searchListener: OnSearchAction? = null
    private lateinit var backButton: ImageButton
    private lateinit var switchButton: ImageButton
    private lateinit var filtersButton: ImageButton
    private lateinit var hiddenView: View
    private var searchResultsView: RecyclerView? = null
    private var resultsAdapter: MapSearchResultsAdapter? = null
    private var textWatcher: TextWatcher? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        View.inflate(context, R.layout.map_search_bar_layout, this)
        mapSearchInput = findViewById(R.id.map_search_input)
        switchButton = findViewById(R.id.map_switch_view_button)
        switchButton.setOnClickListener { searchListener?.onViewSwitchClicked() }
        filtersButton = findViewById(R.id.map_filter_view_button)
        filtersButton.setOnClickListener { searchListener?.onFilterClicked() }
        backButton = findViewById(R.id.map_search_back)
        // Clearing the text fires the watcher from updateData, which hides the results.
        backButton.setOnClickListener { mapSearchInput.setText("") }
        hiddenView = findViewById(R.id.map_search_hidden_view)
        // searchItemsListener is already set here: with no primary constructor, property
        // initializers run after the super call but before the secondary constructor body that
        // calls init.
        resultsAdapter = MapSearchResultsAdapter(ArrayList(), searchItemsListener)
    }

    /**
     * See [BackPressable.onBackPress]
     */
    override fun onBackPress(): Boolean {
        // Back is consumed only while the list is showing. Clearing the text hides the list
        // through the text watcher.
        if (searchResultsView?.visibility == View.VISIBLE) {
            mapSearchInput.setText("")
            return true
        }
        return false
    }


    /**
     * Set the view that will be used to search the list items
     * @param searchResultsView the [RecyclerView] that will represent the list of items
     */
    fun setResultsView(searchResultsView: RecyclerView) {
        // The list gets a vertical LinearLayoutManager with themed dividers, and it shares the
        // adapter created in init.
        this.searchResultsView = searchResultsView
        val layoutManager = LinearLayoutManager(context)
        searchResultsView.layoutManager = layoutManager
        //dividers between rows
        val mDividerItemDecoration = DividerItemDecoration(
            context,
            layoutManager.orientation
        )
        ContextCompat.getDrawable(
            context,
            R.drawable.map_line_separator_drawable
        )?.let { mDividerItemDecoration.setDrawable(it) }
        searchResultsView.addItemDecoration(mDividerItemDecoration)
        searchResultsView.adapter = resultsAdapter
    }


    /**
     * Set the listener to be notified when host clicks on view switcher or filters
     * @param listener manager of an [OnSearchAction]
     */
    fun setSearchBarListener(listener: OnSearchAction) {
        this.searchListener = listener
    }

    /**
     * Update the UI presentation with new data
     */
    fun updateData(locationName: String) {
        updateUi(locationName)
    }

    private fun updateUi(locationName: String) {
        // The format string receives locationName as its argument to build the hint.
        mapSearchInput.hint =
            String.format(context.getString(R.string.map_search_plus), locationName)
        mapSearchInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Regaining focus with text already typed shows the results again, because the
                // watcher does not fire without a text change.
                if (mapSearchInput.text.isNotEmpty()) {
                    showSearchResults(mapSearchInput.text.toString())
                }
            } else {
                // Losing focus, which hideSearchResults causes by focusing hiddenView, hides the
                // soft keyboard.
                AndroidUtils.hideSoftKeyboard(mapSearchInput)
            }
        }
        mapSearchInput.filters = arrayOf<InputFilter>(SlashFilter())
        // updateData may be called repeatedly. Removing the previous watcher keeps each edit from
        // running showSearchResults once per call.
        textWatcher?.let { mapSearchInput.removeTextChangedListener(it) }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text runs a new search on every edit. Text of length zero or null
                // hides the list.
                if ((s?.length ?: 0) > 0) showSearchResults(s.toString())
                else hideSearchResults()
            }
        }.also { mapSearchInput.addTextChangedListener(it) }

        // Clears the input when the touch is released over the right compound drawable
        mapSearchInput.setOnTouchListener { _, event ->
            if (mapSearchInput.text.isNotEmpty()) {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Index 2 is the right drawable, the cancel icon that showSearchResults sets.
                    // The release counts when rawX lies within that icon's width of the input's
                    // right edge.
                    if (event.rawX >= (mapSearchInput.right - mapSearchInput.compoundDrawables[2].bounds.width())) {
                        object : Runnable {
                            override fun run() {
                                mapSearchInput.setText("")
                            }
                        }.run()

                    }
                }
            }
            // Returning false leaves the EditText to handle the touch itself, so cursor placement
            // and focus still work.
            false
        }

    }

    /**
     * A true value shows the "on" icon over the configured filter colour. A false value restores
     * the "off" icon on white.
     */
    fun turnFilter(on: Boolean) {
        if (on) {
            filtersButton.setImageResource(R.drawable.ic_map_filter_on)
            filtersButton.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    VzMapsConfig.filterOnColor
                )
            )
        } else {
            filtersButton.setImageResource(R.drawable.ic_map_filter_off)
            filtersButton.setBackgroundColor(Color.WHITE)
        }
    }

    fun setSwitchButtonDrawable(resId: Int) {
        switchButton.setImageResource(resId)
    }

    /**
     * While results show, the cancel icon replaces the switch and filter buttons, and the back
     * button clears the query.
     */
    private fun showSearchResults(searchTerm: String) {
        filtersButton.visibility = View.GONE
        switchButton.visibility = View.GONE
        backButton.visibility = View.VISIBLE
        mapSearchInput.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_cancel_gray,
            0
        )
        // MapsCoordinator supplies the matches, and the adapter also receives the term.
        val results = MapsCoordinator.getSearchResultsFor(searchTerm)
        resultsAdapter?.updateData(searchTerm, results)
        searchResultsView?.visibility = View.VISIBLE
    }

    internal fun hideSearchResults() {
        // Clearing the icon and the applied items happens only when the text is empty. When a
        // result selection hides the list, the text stays, and the listener then applies the
        // chosen items.
        if (mapSearchInput.text.isEmpty()) {
            mapSearchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            MapsCoordinator.applySearchResultItems(ArrayList())
        }
        searchResultsView?.visibility = View.GONE
        filtersButton.visibility = View.VISIBLE
        switchButton.visibility = View.VISIBLE
        backButton.visibility = View.GONE
        // The adapter is emptied every time the list is hidden, so stale rows never reappear.
        resultsAdapter?.updateData("", ArrayList())
        hiddenView.requestFocus()
    }

    /**
     * Implemented by the host. onAction relays item actions from the results list unchanged.
     */
    interface OnSearchAction {
        fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction)
        fun onFilterClicked()
        fun onViewSwitchClicked()
    }

    private val searchItemsListener = object : MapSearchResultsAdapter.OnItemSelected {
        override fun onAction(poi: MapPoi, mapPoiAction: MapPoiAction) {
            searchListener?.onAction(poi, mapPoiAction)
        }

        // The list is hidden first, then only the chosen POI is applied, replacing whatever
        // hideSearchResults may have cleared.
        override fun onPoiSelected(poi: MapPoi) {
            hideSearchResults()
            MapsCoordinator.applySearchResultItems(arrayListOf(poi))
        }

        override fun onMultiplePoiSelected(poiList: List<MapPoi>) {
            hideSearchResults()
            MapsCoordinator.applySearchResultItems(poiList)
        }
    }

    /**
     * Truncates each inserted chunk at its first backslash. For example, pasting "ab\cd" inserts
     * only "ab". Returning null keeps the insertion as it is.
     */
    private class SlashFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Only the newly inserted range from start to end is scanned, so text already in dest
            // is never changed.
            for (i in start until end) {
                if (source != null) {
                    if (source[i] == '\\') { // If there is a backslash in the source text,
                        return source.subSequence(start, i) // keep only the text before it
                    }
                }
            }
            return null
        }
    }
}
