/*
 * Lists a poi's actions as rows and passes a tapped row's action, with the poi, to the listener.
 * The action list is read once from the poi at construction, and both getItemCount and bindContent
 * use that same list, so a null poi or a poi without actions gives an empty list. Each row shows
 * the action's custom icon when it has a URL; otherwise the action type picks a built-in icon and
 * the row text.
 */
package com.alnovex.mapsmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.utils.network.images.ImageLoader

class MapActionsAdapter(private val poi: MapPoi?, private var actionListener: VzMapFragment.OnMapActionSelected) : RecyclerView.Adapter<MapActionsAdapter.ViewHolder>() {

    private val actions: List<MapPoiAction> = poi?.mapPoiActions?: ArrayList()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var actionIcon: ImageView = itemView.findViewById(R.id.map_poi_action_icon)
        private var actionText: TextView = itemView.findViewById(R.id.map_poi_action_text)

        internal fun bindContent(position: Int) {
            val action: MapPoiAction = actions[position]

            // With a custom icon URL only the icon is loaded; the type branches are skipped, so
            // this method sets no text for the row.
            if (!action.customIconUrl.isNullOrEmpty()) {
                ImageLoader.load(action.customIconUrl!!).into(actionIcon)
            } else {
                // A type not listed here leaves the row's icon and text unchanged.
                when (action.type) {
                    "POI_CALL" -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_call_icon)
                        actionText.text = poi?.telephoneNumber
                    }
                    "POI_OUTDOOR_DIRECTIONS" -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_address_icon)
                        // If the address is null or empty, the coordinates are shown instead, e.g.
                        // latitude 40.4 and longitude -3.7 give "40.4, -3.7".
                        if (poi?.address.isNullOrEmpty()) {
                            actionText.text = "${poi?.latitude}, ${poi?.longitude}"
                        } else {
                            actionText.text = poi?.address
                        }
                    }
                    "POI_LOCATE_ON_MAP" -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_locateon_map_icon)
                        actionText.text = action.actionName
                    }
                    "POI_WEBSITE" -> {
                        actionIcon.setBackgroundResource(R.drawable.vz_internet)
                        actionText.text = action.actionName
                    }
                }
            }

            // When poi is null the action list is empty, so no row exists to be tapped.
            itemView.setOnClickListener {
                if (poi != null) {
                    actionListener.onAction(poi, action)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.map_poi_action_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindContent(position = position)
    }

    override fun getItemCount(): Int {
        return actions.size
    }
}
