/*
 * Shows venue results from one chat payload, one row per entry in
 * response_meta_data.search_results.results, each with the venue name and the end time of its
 * first date. Tapping a row opens that result's self_url with an ACTION_VIEW intent. getItemCount
 * and onBindViewHolder both follow the same nested path and assert each level non-null once
 * payload is set, so those levels must be filled whenever a payload is given. The last row hides
 * its divider.
 */
package com.alnovex.chat.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.chat.R
import com.alnovex.chat.holder.EmkitChatPayload
import com.alnovex.chat.utils.EmkitChatUtility

class EmkitChatImageListAdapter(internal var context: Context, internal var payload: EmkitChatPayload?) :
    RecyclerView.Adapter<EmkitChatImageListAdapter.MyViewHolder>(), View.OnClickListener {

    /**
     * Does nothing; row taps are handled by the listener set up in MyViewHolder.
     */
    override fun onClick(view: View) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_image_list_layout, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (payload != null) {
            if (payload!!.response_meta_data!!.search_results!!.results!!.size > 0) {
                if (payload!!.response_meta_data!!.search_results!!.results!![position].venue_name != null) {
                    holder.imageListTitle.text = payload!!.response_meta_data!!.search_results!!.results!![position].venue_name
                }
                // Only the first date's end is shown, so dates must be non-null with at least one
                // entry for every bound row.
                if (payload!!.response_meta_data!!.search_results!!.results!![position].dates!![0].end != null) {
                    val date = EmkitChatUtility.getDateTimewithFullMonthname(payload!!.response_meta_data!!.search_results!!.results!![position].dates!![0].end)
                    holder.imageListDateTime.text = date
                }

            }

            // Example: with 3 results, only the row at position 2 hides its divider.
            if (position == payload!!.response_meta_data!!.search_results!!.results!!.size - 1) {
                holder.imageListDivider.visibility = View.GONE
            }

        }
    }

    override fun getItemCount(): Int {
        if (payload != null) {
            // A non-null payload still needs every nested level present, because each one is
            // asserted non-null here.
            if(payload!!.response_meta_data!!.search_results!!.results!!.size>0){
                return payload!!.response_meta_data!!.search_results!!.results!!.size
            }
        }
        // With no payload or no results there are no rows to show.
        return 0
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var imageListTitle: TextView = itemView.findViewById(R.id.image_list_title)
        internal var imageListDateTime: TextView = itemView.findViewById(R.id.image_list_date_time)
        internal var imageListDivider: View = itemView.findViewById(R.id.image_list_divider)

        init {
            // layoutPosition is read at tap time, so the URL belongs to the row currently shown in
            // this holder.
            itemView.setOnClickListener {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload!!.response_meta_data!!.search_results!!.results!![layoutPosition].self_url)))
                } catch (e: Exception) {
                    // Any failure, such as no app able to handle the intent, is only logged.
                    Log.d("Exception", "Exception" + e)
                }
            }
        }
    }
}
