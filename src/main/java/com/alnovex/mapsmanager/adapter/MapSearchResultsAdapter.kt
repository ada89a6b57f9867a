/*
 * Shows POI search results in a RecyclerView with one extra final row that echoes the current
 * search term, and passes taps to an OnItemSelected listener. updateData swaps in the term and the
 * result list, then rebinds every row. onBindViewHolder sends the last position to the search-term
 * binding and every other position to the POI binding. Both bindings draw case-insensitive matches
 * of the term in green bold. A row tap reports one POI, the action button reports a POI with one
 * of its actions, and the search-term row reports the whole result list.
 */
package com.alnovex.mapsmanager.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.network.images.ImageLoader

//RecyclerView adapter for displaying Places search results and process click events
class MapSearchResultsAdapter(private var places: List<MapPoi>, private val actionListener: OnItemSelected) : RecyclerView.Adapter<MapSearchResultsAdapter.ViewHolder>() {
    /**
     * Stays null until the first updateData call, so until then the final row shows an empty
     * title.
     */
    private var searchTerm: String? = null

    /**
     * Both fields change before notifyDataSetChanged, so every rebound row sees the same term and
     * list.
     */
    fun updateData(searchTerm: String, places: List<MapPoi>) {
        this.searchTerm = searchTerm
        this.places = places
        notifyDataSetChanged()
    }

    /**
     * One more than the result count because the extra slot is the search-term row, so an empty
     * list still shows one row.
     */
    override fun getItemCount(): Int = places.size + 1

    /**
     * With three places, positions 0 to 2 bind POIs and position 3 binds the search term.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // load "searchTerm" Poi result
        if (position == itemCount - 1) {
            holder.bindContent(searchTerm)
            // load regular Poi result
        } else {
            holder.bindContent(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.map_poi_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Inner so that both bindContent overloads read the adapter's current places and searchTerm at
     * bind time.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context = itemView.context
        private var placeIcon = itemView.findViewById(R.id.map_poi_item_icon) as ImageView
        private var placeTitle = itemView.findViewById(R.id.map_poi_item_title) as TextView
        private var placeCategories = itemView.findViewById(R.id.map_poi_item_categories) as TextView
        private var placeAction = itemView.findViewById(R.id.map_poi_item_action) as Button

        internal fun bindContent(position: Int) {
            // The position is always below places.size here, because onBindViewHolder sends the
            // last slot to the other overload.
            val place = places[position]
            var iconName = MapsCoordinator.getCategoryIcon(place)
            // When the coordinator gives no icon name, a placeholder background is shown instead.
            if (!iconName.isNullOrEmpty()) {
                ImageLoader.load(iconName).into(placeIcon)
            } else {
                placeIcon.setBackgroundResource(R.drawable.vz_search_title_place_holder)
            }

            // highlight text in search input text

            if (searchTerm.isNullOrEmpty()) {
                placeTitle.text = place.title
            } else {
                // The !! holds because this branch runs only for a non-empty term.
                placeTitle.text = highlightString(context, searchTerm!!, place.title)
            }

            // A missing category list is passed on as an empty list.
            placeCategories.text = MapsCoordinator.getCategoriesText(place.multiCategories ?: ArrayList())
            placeCategories.visibility = View.VISIBLE

            // Defaults to the first action and is replaced by the index of the first action whose
            // ordinal is 1.
            var placeActionIndex = 0
            if (place.mapPoiActions != null) {
                if ((place?.mapPoiActions!!).isNullOrEmpty()) {
                    placeAction.visibility = View.GONE
                } else {
                    // Example: for ordinals [0, 2, 1] the button shows the name at index 2 and a
                    // tap reports that action; if no ordinal is 1, index 0 is used.
                    placeAction.text = (place.mapPoiActions!![0]).actionName
                    for (i in 0.until((place.mapPoiActions!!).size)) {
                        if ((place?.mapPoiActions!![i]).ordinal == 1) {
                            placeAction.text = (place?.mapPoiActions!![i]).actionName
                            placeActionIndex = i
                            break // found call to action, exit loop
                        }
                    }

                    // The click handler reads placeActionIndex after the loop has set it, so it
                    // reports the same action the button names.
                    placeAction.setOnClickListener {
                        actionListener.onAction(place, place.mapPoiActions[placeActionIndex])
                    }
                    placeAction.visibility = View.VISIBLE
                }
            } else {
                placeAction.visibility = View.GONE
            }

            // A tap anywhere on the row outside the button reports the single place.
            itemView.setOnClickListener {
                actionListener.onPoiSelected(place)
            }
        }

        internal fun bindContent(searchTerm: String?) {
            // Hides the POI-only views, which a recycled holder may still show from an earlier POI
            // bind.
            placeCategories.visibility = View.GONE
            placeAction.visibility = View.GONE
            placeIcon.setImageResource(R.drawable.ic_search_black)

            if (searchTerm.isNullOrEmpty()) {
                placeTitle.text = searchTerm
            } else {
                // The term always matches itself, so the whole title turns green and bold.
                placeTitle.text = highlightString(context, searchTerm!!, searchTerm)
            }

            itemView.setOnClickListener {
                // Passes the full current result list rather than one POI.
                actionListener.onMultiplePoiSelected(places)
            }
        }

        /**
         * Returns txtToModify with every non-overlapping, case-insensitive match of input coloured
         * green and bolded. The input must be non-empty, because an empty input would never move
         * the search position forward; both callers check isNullOrEmpty first. Example: input "an"
         * in "Banana" matches at 1 and 3, marking the ranges 1–3 and 3–5.
         */
        private fun highlightString(context: Context, input: String, txtToModify: String): SpannableString {
            val str = SpannableString(txtToModify)

            // clear previous spans
            for (span in str.getSpans(0, str.length, ForegroundColorSpan::class.java)) {
                str.removeSpan(span)
            }

            // search for input string in text to modify
            var start = str.toString().indexOf(input, 0, true)

            // mark all found instances
            while (start >= 0) {
                str.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.maps_green)), start, start + input.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                str.setSpan(StyleSpan(Typeface.BOLD), start, start + input.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Resuming at the end of the match keeps matches from overlapping.
                start = str.toString().indexOf(input, start + input.length, true)
            }
            return str
        }
    }

    /**
     * Each callback belongs to one tappable element: a POI row, its action button, or the
     * search-term row.
     */
    interface OnItemSelected {
        fun onPoiSelected(place: MapPoi)
        fun onAction(place: MapPoi, mapPoiAction: MapPoiAction)
        fun onMultiplePoiSelected(places: List<MapPoi>)
    }
}
