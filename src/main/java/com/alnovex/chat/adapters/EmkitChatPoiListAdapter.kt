/*
 * Shows one row per EmkitChatResults in payload, with a title and, for most sub types, a subtitle
 * taken from map_level_name. The divider is hidden on the last row only. Tapping a row first sends
 * an analytics LogEvent built from the tapped item's entity_type and map_level_name, then opens
 * its self_url with ACTION_VIEW. Any exception during the tap is logged rather than thrown.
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

import com.alnovex.chat.EmkitChatMaster
import com.alnovex.chat.R
import com.alnovex.chat.holder.EmkitChatResults
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent

import java.util.ArrayList

class EmkitChatPoiListAdapter(internal var context: Context, internal var payload: ArrayList<EmkitChatResults>?) : RecyclerView.Adapter<EmkitChatPoiListAdapter.MyViewHolder>() {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmkitChatPoiListAdapter.MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emkit_chat_venue_poi_list_layout, parent,
                false))
    }

    public override fun onBindViewHolder(holder: EmkitChatPoiListAdapter.MyViewHolder, position: Int) {
        // A null or empty payload leaves the row unbound, which matches getItemCount returning 0
        // for those cases.
        if (payload != null) {
            if (payload!!.size > 0) {
                if (payload!!.get(position).title != null) {
                    holder.poiListTitle!!.setText(payload!!.get(position).title)
                } else {
                    holder.poiListTitle!!.setText("")
                }
                // Starting at 0 means a missing sub_type_id counts as neither 2 nor 3, so the
                // subtitle is shown.
                var subTypeId: Int? = 0
                if (payload!!.get(position).sub_type_id !=
                        null
                ) {
                    // sub_type_id is a string, for example "3" parses to 3 and hides the subtitle,
                    // while "5" shows map_level_name.
                    subTypeId = Integer.parseInt(payload!!.get(position).sub_type_id!!)
                } else {
                }
                if (subTypeId == 2 || subTypeId == 3) {
                    holder.poiListSubTitle!!.setVisibility(View.GONE)
                } else {
                    // Visibility is set on both branches because holders are recycled, and a row
                    // whose subtitle was hidden earlier must be shown again.
                    holder.poiListSubTitle!!.setVisibility(View.VISIBLE)
                    if (payload!!.get(position).map_level_name != null) {
                        holder.poiListSubTitle!!.setText(payload!!.get(position).map_level_name)
                    } else {
                        holder.poiListSubTitle!!.setText("")
                    }
                }
                // With four items, only position 3 hides its divider, so no line appears under the
                // final row.
                if (position == payload!!.size - 1) {
                    holder.poiListDivider!!.setVisibility(View.GONE)
                } else {
                    holder.poiListDivider!!.setVisibility(View.VISIBLE)
                }
            } else {
            }
        } else {
        }
    }

    public override fun getItemCount(): Int {
        if (payload != null) {
            if (payload!!.size > 0) {
                return payload!!.size
            } else {
            }
        } else {
        }
        return 0
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var screenTextDescription: TextView? = null
        internal var doomProfileText: TextView? = null
        internal var poiTitleText: TextView? = null
        internal var poiListTitle: TextView
        internal var poiListSubTitle: TextView
        internal var poiListDivider: View

        init {
            this.poiListTitle = itemView.findViewById<View>(R.id.poi_list_title) as TextView
            this.poiListSubTitle = itemView.findViewById<View>(R.id.poi_list_sub_title) as TextView
            this.poiListDivider = itemView.findViewById<View>(R.id.poi_list_divider)

            itemView.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: View?) {
                    try {
                        // The event is built and sent before startActivity, so a tap is recorded
                        // even if opening the URL then fails.
                        val logEvent: LogEvent = LogEvent()
                        // The user id comes from the EmkitChatMaster instance for this context,
                        // and any exception from this lookup is caught below with the rest of the
                        // handler.
                        logEvent.emp2UserId = EmkitChatMaster.getInstance(context)!!.emp2UserId
                        logEvent.eventCategory = "Satisfi ChatBot"
                        logEvent.eventType = payload!!.get(getLayoutPosition()).entity_type
                        logEvent.eventValue = payload!!.get(getLayoutPosition()).map_level_name
                        // Screen reference and session id are sent as empty strings.
                        logEvent.screenReference = ""
                        logEvent.sessionId = ""
                        VzAnalyticsManager.logEventFwk(logEvent);
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload!!.get(getLayoutPosition()).self_url)))
                    } catch (e: Exception) {
                        // The catch covers the lookup, the analytics call and the activity launch,
                        // so a failure in any of them ends the tap silently apart from this log
                        // line.
                        Log.d("Exception", "Exception" + e)
                    }
                }
            })
        }
    }

}
