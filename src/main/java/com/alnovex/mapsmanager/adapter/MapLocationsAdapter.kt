/*
 * Shows map locations as expandable rows whose children are that location's levels, and reports
 * the chosen map and level to the listener. Each group stores its parent MapLocation as a JSON
 * title, which both holders parse back with Gson on every bind. setSelected records the selected
 * map and level ids, and the holders read them while binding to colour the matching row green. A
 * group row with no levels selects its map directly instead of expanding.
 */
package com.alnovex.mapsmanager.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.fragments.VzMapFragment

/**
 * The locations list goes to the library base class, which tracks which groups are expanded. Every
 * group must be a MapLocationsHolder, because both bind methods cast to it.
 */
class MapLocationsAdapter(locations: List<MapLocationsHolder>, private var itemListener: VzMapFragment.OnLocationChangeListener?) : ExpandableRecyclerViewAdapter<MapLocationsAdapter.MapViewHolder, MapLocationsAdapter.LevelViewHolder>(locations) {

    /**
     * The selected ids start null. Kotlin's equals treats a null receiver as equal to a null
     * argument, so until setSelected is called, a location with a null id counts as selected.
     */
    private var currentMapId: String? = null
    private var currentLevelId: String? = null

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder {
        // Both holder types inflate the same row layout. Their init blocks toggle the spacer and
        // separators so that groups and levels look different.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.map_location_list_item, parent, false)
        return MapViewHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.map_location_list_item, parent, false)
        return LevelViewHolder(view)
    }

    override fun onBindChildViewHolder(holder: LevelViewHolder, flatPosition: Int, group: ExpandableGroup<*>, childIndex: Int) {
        // childIndex is the position within this group's items, so items[childIndex] is the level
        // shown in this row.
        val locationHolder = group as MapLocationsHolder
        holder.bindContent(locationHolder, locationHolder.items[childIndex])
    }

    override fun onBindGroupViewHolder(holder: MapViewHolder, flatPosition: Int, group: ExpandableGroup<*>) {
        holder.bindContent(group as MapLocationsHolder)
    }

    /**
     * Only stores the ids. Rows show the new colours the next time they are bound.
     */
    fun setSelected(currentMapId: String?, currentLevelId: String?) {
        this.currentMapId = currentMapId
        this.currentLevelId = currentLevelId
    }

    inner class MapViewHolder(itemView: View) : GroupViewHolder(itemView) {
        private val locationNameTextView = itemView.findViewById<TextView>(R.id.map_location_item_name)
        private val arrowButton = itemView.findViewById<ImageButton>(R.id.map_location_item_arrow)

        /**
         * Set once per holder, because a group holder is only reused for group rows: no indent
         * spacer and no level separator, but a visible group separator.
         */
        init {
            itemView.findViewById<View>(R.id.map_location_item_space).visibility = View.GONE
            itemView.findViewById<View>(R.id.map_location_level_separator).visibility = View.GONE
            itemView.findViewById<View>(R.id.map_location_group_separator).visibility = View.VISIBLE
        }

        /**
         * The library calls collapse and expand when the group toggles. They keep the arrow in
         * step with the new state, pointing up when the group is open.
         */
        override fun collapse() {
            super.collapse()
            arrowButton.setBackgroundResource(R.drawable.ic_down_arrow)
        }

        override fun expand() {
            super.expand()
            arrowButton.setBackgroundResource(R.drawable.ic_up_arrow)
        }

        internal fun bindContent(locationHolder: MapLocationsHolder) {
            // Parses the group title back into the parent location. The title is the JSON that
            // MapLocationsHolder wrote.
            val location = Gson().fromJson(locationHolder.title, MapLocation::class.java)

            // The match ignores case: a selected map id "A1" highlights a location whose id is
            // "a1".
            if (currentMapId.equals(location.id, true)) {
                locationNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.maps_green))
            } else {
                locationNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.maps_black))
            }

            locationNameTextView.text = location.name

            itemView.setOnClickListener(this)
            // A location without levels cannot expand. Its row shows a forward arrow and selects
            // the map directly, passing no level id and no parent name.
            if (locationHolder.items.isEmpty()) {
                arrowButton.setBackgroundResource(R.drawable.ic_forward_arrow)
                // Listeners persist on recycled views, so every bind first restores the expand
                // handler and rows without levels replace it here.
                itemView.setOnClickListener {
                    itemListener?.onLevelSelected(location.id,null,location.type,null)
                }
            } else if (isGroupExpanded(locationHolder)) {
                arrowButton.setBackgroundResource(R.drawable.ic_up_arrow)
            } else {
                arrowButton.setBackgroundResource(R.drawable.ic_down_arrow)
            }
        }
    }

    inner class LevelViewHolder(itemView: View) : ChildViewHolder(itemView) {
        private val locationNameTextView = itemView.findViewById<TextView>(R.id.map_location_item_name)
        private val arrowButton = itemView.findViewById<ImageButton>(R.id.map_location_item_arrow)

        /**
         * Level rows show the indent spacer and the level separator, and hide the group separator.
         */
        init {
            itemView.findViewById<View>(R.id.map_location_item_space).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.map_location_level_separator).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.map_location_group_separator).visibility = View.GONE
        }

        internal fun bindContent(locationHolder: MapLocationsHolder, level: MapLocation) {
            // The parent location is still needed: its id is used in the highlight check, and its
            // id and name are passed on click.
            val location = Gson().fromJson(locationHolder.title, MapLocation::class.java)

            arrowButton.setBackgroundResource(R.drawable.ic_forward_arrow)

            // A level is highlighted only when both its parent map id and its own id match the
            // selection, each ignoring case. A matching level id under a different map stays
            // black.
            if (currentMapId.equals(location.id, true) && currentLevelId.equals(level.id, true)) {
                locationNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.maps_green))
            } else {
                locationNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.maps_black))
            }

            locationNameTextView.text = level.name

            // The click reports the parent map id, the level's own id and type, and the parent's
            // name.
            itemView.setOnClickListener {
                itemListener?.onLevelSelected(location.id,level.id,level.type,location.name)
            }
        }
    }

    /**
     * Parcelable form of a location or a level. All three fields may be null, which matches what
     * Parcel.readString can return.
     */
    class MapLocation(var id: String?, var type: String?, var name: String?) : Parcelable {
        /**
         * Reads in the same order that writeToParcel writes: id, type, name. Changing one order
         * without the other would swap fields.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(type)
            parcel.writeString(name)
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MapLocation> {
            override fun createFromParcel(parcel: Parcel): MapLocation {
                return MapLocation(parcel)
            }

            override fun newArray(size: Int): Array<MapLocation?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The group title carries the parent location serialized as JSON.
    class MapLocationsHolder(location: MapLocation, items: List<MapLocation>) : ExpandableGroup<MapLocation>(Gson().toJson(location), items)
}
