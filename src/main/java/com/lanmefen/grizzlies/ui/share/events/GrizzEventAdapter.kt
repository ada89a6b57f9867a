/*
 * Feeds a nullable list of RSVPEvent items to a RecyclerView. Each row is inflated from the event
 * cell binding and wrapped in a GrizzliesEventViewHolder that carries the click callback.
 */
package com.lanmefen.grizzlies.ui.share.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.grizzlies.databinding.CellGrizzEventBinding

class GrizzEventAdapter(private val onItemClick: ((RSVPEvent) -> Unit)) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: List<RSVPEvent>? = null
        set(value) {
            field = value
            // Any new list, null included, redraws every row. A null list gives zero rows.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CellGrizzEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GrizzliesEventViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GrizzliesEventViewHolder) {
            // The null-safe get only shields a null list. Positions stay within data's size
            // because getItemCount uses it.
            holder.bind(data?.get(position))
        }
    }
}
