/*
 * Lists points of interest, with each row showing a category icon or a placeholder, the title, a
 * categories line and at most one action button. Tapping the button reports the chosen action, and
 * tapping the row asks to open the POI; both go through the listener passed in. The icon URL and
 * the category text come from MapsCoordinator.
 */
package com.alnovex.mapsmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.network.images.ImageLoader

class MapPoiListAdapter(private var places: List<MapPoi>, private val actionListener: VzMapFragment.OnMapActionSelected) : RecyclerView.Adapter<MapPoiListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.map_poi_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindContent(position)
    }

    override fun getItemCount(): Int {
        return places.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val placeIcon: ImageView = itemView.findViewById(R.id.map_poi_item_icon)
        private val placeTitle: TextView = itemView.findViewById(R.id.map_poi_item_title)
        private val placeCategories: TextView = itemView.findViewById(R.id.map_poi_item_categories)
        private val placeAction: Button = itemView.findViewById(R.id.map_poi_item_action)


        internal fun bindContent(position: Int) {
            val poi = places[position]
            val iconUrl = MapsCoordinator.getCategoryIcon(poi)
            // If MapsCoordinator returns an empty URL, the row falls back to the bundled
            // placeholder drawable.
            if (iconUrl.isNotEmpty()) {
                ImageLoader.load(iconUrl).into(placeIcon)
            } else {
                ImageLoader.load(R.drawable.vz_search_title_place_holder).into(placeIcon)
            }


            placeTitle.text = poi.title
            // A null category list is passed on as an empty list.
            placeCategories.text = MapsCoordinator.getCategoriesText(if (poi.multiCategories == null) arrayListOf() else poi.multiCategories)

            // The button is hidden first on every bind, so a recycled row never keeps the button
            // of a previously bound POI. It is shown again only when an action qualifies.
            placeAction.visibility = View.GONE
            if (poi.mapPoiActions != null && poi.mapPoiActions.isNotEmpty()) {
                var actionName: String? = null
                var actionIndex: Int = 0

                // The first action with ordinal 1 is shown as the item's button.
                for (i in 0 until poi.mapPoiActions.size) {
                    if (poi.mapPoiActions[i].ordinal == 1) {
                        actionName = poi.mapPoiActions[i].actionName
                        actionIndex = i
                        break
                    }
                }
                // The button stays hidden when no action has ordinal 1, or when the first such
                // action has a null or empty name. For example, ordinals [2, 1, 1] pick index 1.
                if (!actionName.isNullOrEmpty()) {
                    placeAction.text = actionName
                    placeAction.visibility = View.VISIBLE

                    // actionIndex is captured in the listener, so the click reports the same
                    // action whose name appears on the button.
                    placeAction.setOnClickListener {
                        actionListener.onAction(poi, poi.mapPoiActions[actionIndex])
                    }
                }
            }


            // The row listener is replaced on each bind, so tapping the row always opens the POI
            // that is currently bound.
            itemView.setOnClickListener {
                actionListener.onShowPoiActivity(poi)
            }
        }
    }
}
