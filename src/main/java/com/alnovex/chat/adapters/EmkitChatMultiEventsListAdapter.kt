/*
 * Lists several event results, each row showing the venue name and the start time of its first
 * date. A tap logs an analytics event, tagged with the user id held by EmkitChatMaster, and then
 * opens the result's self_url with an ACTION_VIEW intent. getItemCount gives 0 for a null list.
 * onBindViewHolder asserts the list non-null, since it is only called for positions below that
 * count.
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
import com.alnovex.chat.utils.EmkitChatUtility
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent

class EmkitChatMultiEventsListAdapter(internal var context: Context, internal var emkitChatResults: ArrayList<EmkitChatResults>?) :
    RecyclerView.Adapter<EmkitChatMultiEventsListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.emkit_chat_venue_multi_image_list_layout, parent, false)
        return  MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            if (emkitChatResults!![position].venue_name != null) {
                holder.multiImageListLabel.text = emkitChatResults!![position].venue_name
            }
            // Only the first date's start is shown, so dates must be non-null with at least one
            // entry.
            if (emkitChatResults!![position].dates!![0].start != null) {
                holder.multiImageListDateTime.text = EmkitChatUtility.getDateTimewithFullMonthname(emkitChatResults!![position].dates!![0].start)
            }
            // Example: with 4 results, only position 3 hides its line.
            if(position == emkitChatResults!!.size-1){
                holder.viewLine.visibility = View.GONE
            }
    }

    override fun getItemCount(): Int {
        return (if (emkitChatResults != null) emkitChatResults!!.size else 0)
    }

    inner class MyViewHolder(itemview: View) :RecyclerView.ViewHolder(itemview){

        internal var multiImageListLabel: TextView = itemview.findViewById(R.id.multi_image_list_label)
        internal var multiImageListDateTime: TextView = itemview.findViewById(R.id.multi_image_list_date_time)
        internal var viewLine: View = itemview.findViewById(R.id.view_line)

        init {
            itemview.setOnClickListener {
              try {
                  val event = LogEvent()
                  // Returns the existing master when one was built earlier; emp2UserId stays null
                  // until getChatView has received a non-null id.
                  event.emp2UserId = EmkitChatMaster.getInstance(context).emp2UserId
                  event.eventCategory = "Satisfi ChatBot"
                  // The entity type and venue name of the row tapped at this moment become the
                  // event's type and value.
                  event.eventType = emkitChatResults!![layoutPosition].entity_type
                  event.eventValue = emkitChatResults!![layoutPosition].venue_name
                  // Screen reference and session id are always sent as empty strings.
                  event.screenReference = ""
                  event.sessionId = ""
                  // Logging runs before the URL is opened, so a failure to open it does not undo
                  // the logged event, while a throw from logging skips opening the URL.
                  VzAnalyticsManager.logEventFwk(event)
                  context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(emkitChatResults!![layoutPosition].self_url)))
              }catch (e:Exception){
                  // Every failure in the tap handler is only logged, and the tap is otherwise
                  // ignored.
                  Log.d("Exception","Exception"+e)
              }
            }
        }
    }
}
