/*
 * Holds one event row. bind stores the event in the binding and applies it at once, and a row tap
 * hands the stored event to the callback unless it is null.
 */
package com.lanmefen.grizzlies.ui.share.events

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.grizzlies.databinding.CellGrizzEventBinding

class GrizzliesEventViewHolder(val binding: CellGrizzEventBinding,
                               onItemClick: (RSVPEvent) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            binding.event?.let { event -> onItemClick(event) }
        }
    }

    fun bind(event: RSVPEvent?) {
        binding.event = event
        binding.executePendingBindings()

    }

}
