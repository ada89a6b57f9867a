package com.alnovex.mapsmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.model.MapCategory

/**
 * selectedFilters is read only once, in init, to set the starting checked state of each category.
 */
class MapFiltersAdapter(private var categories: List<MapCategory>, selectedFilters: List<String>, private var itemListener: OnItemSelectedListener?) : RecyclerView.Adapter<MapFiltersAdapter.ViewHolder>() {

    // Notified when the selected filters change.
    interface OnItemSelectedListener {
        fun onFiltersChange(hasSelected: Boolean)
    }
    private var categoriesMap: MutableMap<String?, Boolean> = HashMap()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var category: MapCategory? = null
        private var filterOptionButton: RadioButton = itemView.findViewById(R.id.map_filter_item_option)

        internal fun bindContent(position: Int) {
            category = categories[position]

            filterOptionButton.text = category?.categoryName
            // This cannot be null because init adds every category name in categories to the map,
            // and categories is never reassigned here.
            filterOptionButton.isChecked = categoriesMap[category?.categoryName]!!

            filterOptionButton.setOnClickListener {
                val isChecked = categoriesMap[category?.categoryName] != true
                filterOptionButton.isChecked = isChecked
                categoriesMap[category?.categoryName] = isChecked
                // The listener reports whether at least one filter is still selected after this
                // change.
                if (applyChanges().size > 0) {
                    itemListener?.onFiltersChange(true)
                } else {
                    itemListener?.onFiltersChange(false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.map_filter_list_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindContent(position)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    // Returns a list of selected filter categories to apply to the map.
    fun applyChanges(): List<String> {
        // A null category name comes back as "". Categories that share a name use a single map
        // entry, so they toggle together.
        return categoriesMap.filter { it.value }.keys.map { it ?: "" }
    }

    // Creates a map of the categories and true/false whether they are to be applied to the map.
    // selectedFilters contains the categories that are to be applied to the map. So it is initialised to true here.
    init {
        for ( category in categories) {
            categoriesMap[category.categoryName] = selectedFilters.contains(category.categoryName)
        }
    }
}
