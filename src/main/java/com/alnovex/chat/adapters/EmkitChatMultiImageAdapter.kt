/*
 * Binds one row per key in mpayloadKey, looking up that key's list of EmkitChatResults in
 * mhashMap. Each row shows the title and image of the list's first result as a header, and fills a
 * nested vertical RecyclerView with the whole list through EmkitChatMultiEventsListAdapter. The
 * key list sets both the row count and the row order, while the map supplies the row contents.
 * Tapping a row reads self_url from the payload entry at the row's layout position and opens it
 * with ACTION_VIEW, logging any exception instead of throwing it.
 */
package com.alnovex.chat.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnovex.chat.R
import com.alnovex.chat.holder.EmkitChatPayload
import com.alnovex.chat.holder.EmkitChatResponseMetaData
import com.alnovex.chat.holder.EmkitChatResults
import com.alnovex.chat.holder.EmkitChatSearchResults
import com.lanmefen.utils.network.images.ImageLoader

import java.util.ArrayList
import java.util.HashMap

class EmkitChatMultiImageAdapter(internal var context: Context, internal var mpayloadKey: ArrayList<String>?, internal var mhashMap: HashMap<String, ArrayList<EmkitChatResults>>) : RecyclerView.Adapter<EmkitChatMultiImageAdapter.MyViewHolder>() {
    /**
     * Read only by the row click handler, indexed by layout position rather than by key.
     */
    internal var payload: ArrayList<EmkitChatResults>? = null

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmkitChatMultiImageAdapter.MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emkit_chat_venue_multi_image_layout, parent, false))
    }

    public override fun onBindViewHolder(holder: EmkitChatMultiImageAdapter.MyViewHolder, position: Int) {
        if (mpayloadKey != null) {
            // Wraps the key's result list in search-results, metadata and payload objects, and the
            // lines below read it straight back out through that chain.
            var payloadnew: EmkitChatPayload? = null
            payloadnew = EmkitChatPayload()
            var metaData: EmkitChatResponseMetaData? = null
            metaData = EmkitChatResponseMetaData()
            var searchResults: EmkitChatSearchResults? = null
            searchResults = EmkitChatSearchResults()
            searchResults!!.results = mhashMap!!.get(mpayloadKey!!.get(position))
            metaData!!.search_results = searchResults
            payloadnew!!.response_meta_data = metaData
            var imageUrl: ArrayList<String>
            imageUrl = ArrayList<String>()
            var titleArray: ArrayList<String>
            titleArray = ArrayList<String>()
            // Only the result at index 0 feeds the header; a null image_url1 is replaced by an
            // empty string, so imageUrl always ends up with exactly one entry.
            if (payloadnew!!.response_meta_data!!.search_results!!.results!!.get(0).image_url1 != null) {
                val imgUrl: String? =
                    payloadnew!!.response_meta_data!!.search_results!!.results!!.get(0).image_url1
                if (imgUrl != null) {
                    imageUrl.add(imgUrl)
                } else {
                }
            } else {
                imageUrl.add("")
            }
            // Same rule as the image: a null title becomes an empty string, so the header text is
            // cleared rather than left over from a recycled row.
            if (payloadnew!!.response_meta_data!!.search_results!!.results!!.get(0).title != null) {
                val title: String? =
                    payloadnew!!.response_meta_data!!.search_results!!.results!!.get(0).title
                if (title != null) {
                    titleArray.add(title)
                } else {
                }
            } else {
                titleArray.add("")
            }
            if (titleArray.size > 0) holder.multiImageCalendarIconText!!.setText(titleArray.get(0)) else {
            }

            // The first URL is loaded into the header image, and it is an empty string when the
            // first result has no image URL.
            if (imageUrl.size > 0) ImageLoader.load(imageUrl.get(0))
                .into(holder.multiEventImageView!!) else {
            }

            // A fresh layout manager and adapter are attached on each bind, because recycled
            // holders must show the list of their new key.
            val layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            holder.horizontalRecyclerTextList!!.setLayoutManager(layoutManager)
            // The nested list gets the full result list for this key, so the first result appears
            // both in the header and as the list's first item.
            val mAdapter: EmkitChatMultiEventsListAdapter = EmkitChatMultiEventsListAdapter(
                context,
                mhashMap!!.get(mpayloadKey!!.get(position))
            )

            holder.horizontalRecyclerTextList!!.setAdapter(mAdapter)
        }
    }

    /**
     * Returns the number of keys, or 0 when the key list is null or empty.
     */
    public override fun getItemCount(): Int {
        if (mpayloadKey != null) {
            if (mpayloadKey!!.size > 0) {
                return mpayloadKey!!.size
            } else {
            }
        } else {
        }
        return 0
    }

    /**
     * Looks up the three views once per holder, so binding only sets their contents.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var multiEventImageView: ImageView
        internal var multiImageCalendarIconText: TextView
        internal var horizontalRecyclerTextList: RecyclerView

        init {
            this.multiEventImageView =
                itemView.findViewById<View>(R.id.multi_event_image_view) as ImageView
            this.multiImageCalendarIconText =
                itemView.findViewById<View>(R.id.multi_image_calendar_icon_text) as TextView
            this.horizontalRecyclerTextList =
                itemView.findViewById<View>(R.id.horizontal_recycler_text_list) as RecyclerView

            // The listener is attached once when the holder is created, so it resolves its row at
            // click time through getLayoutPosition instead of capturing a position.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    try {
                        var url: String? = null
                        url = payload!!.get(getLayoutPosition()).self_url
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        Log.d("Exception", "Exception" + e)
                    }
                }
            })
        }
    }
}
